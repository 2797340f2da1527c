/*
 * Holds a 2-bit value made of the boolean value handled by DPTBoolean plus a control flag kept at
 * bit index 1 of pduData[0], reported under major code DPT_1BIT_CONTROLLED. The PDU constructors
 * leave parsing to DPTBoolean; the control flag is read from the stored byte only when it is asked
 * for.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT1BitControlled extends DPTBoolean {
	public static final int DPT_SWITCH_CONTROL       = 1;
	public static final int DPT_BOOL_CONTROL         = 2;
	public static final int DPT_ENABLE_CONTROL       = 3;
	public static final int DPT_RAMP_CONTROL         = 4;
	public static final int DPT_ALARM_CONTROL        = 5;
	public static final int DPT_BINARYVALUE_CONTROL  = 6;
	public static final int DPT_STEP_CONTROL         = 7;
	public static final int DPT_DIRECTION1_CONTROL   = 8;
	public static final int DPT_DIRECTION2_CONTROL   = 9;
	public static final int DPT_START_CONTROL        = 10;
	public static final int DPT_STATE_CONTROL        = 11;
	public static final int DPT_INVERT_CONTROL       = 12;

    /**
     * The constructor relies on DPTBoolean to allocate pduData before setControl writes into it.
     * setValue runs again after the control bit is written.
     */
    public DPT1BitControlled(boolean control, boolean value, int minorType) {
		super(value, DPT_1BIT_CONTROLLED, minorType);
		setControl(control);
		setValue(value);
    }

    public DPT1BitControlled(boolean control, boolean value) {
    	this(control, value, DPT_MINOR_TYPE_UNKNOWN);
    }

    public DPT1BitControlled(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_1BIT_CONTROLLED, minorType);
    }

    public DPT1BitControlled(byte[] pdu) throws DPTException {
    	this(pdu, DPT_MINOR_TYPE_UNKNOWN);
    }

    public boolean getControl() {
    	// Reads the flag straight from the first PDU byte, so it reflects whatever a received PDU
    	// carried at that bit.
    	return isBitSet(pduData[0], 1);
    }

    public void setControl(boolean set) {
    	pduData[0] = setBit(pduData[0], 1, set);
    }

	public int getPDUBitsLength() {
		// Two bits in total: the control flag and the value.
		return 2;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("DPT1BitControlled (");
		toStringCommon(sb).append("control = ").append(getControl()).append(
				", ").append("value = ").append(getValue());
		sb.append(')');

		return sb.toString();
	}
}
