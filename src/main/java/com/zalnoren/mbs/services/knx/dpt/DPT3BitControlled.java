/*
 * Holds a 4-bit value: a control flag at bit index 3 and a 3-bit value in bits 0 to 2 of a
 * one-byte PDU, under major code DPT_3BIT_CONTROLLED. setValue validates against the minor type:
 * for DPT_MODE_BOILER only the three BOILER_MODE constants pass, and otherwise any value from 0 to
 * 7 passes. Writing the value preserves the control bit, and setting the control flag changes only
 * its own bit.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT3BitControlled extends AbstractDPT {
	public static final int DPT_CONTROL_DIMMING = 7;
	public static final int DPT_CONTROL_BLINDS  = 8;

	public static final int DPT_MODE_BOILER     = 9;
	public static final byte BOILER_MODE_0      = 0x01;
	public static final byte BOILER_MODE_1      = 0x02;
	public static final byte BOILER_MODE_2      = 0x04;

    public DPT3BitControlled(boolean control, byte value, int minorType) {
		super(DPT_3BIT_CONTROLLED, minorType);
		// The byte is allocated and zeroed before either setter runs. Because setValue keeps bit
		// 3, calling it before setControl does not lose the flag.
		pduData = new byte[1];
		setValue(value);
		setControl(control);
    }

    public DPT3BitControlled(boolean control, byte value) {
    	this(control, value, DPT_MINOR_TYPE_UNKNOWN);
    }

    public DPT3BitControlled(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_3BIT_CONTROLLED, minorType);
    }

    public DPT3BitControlled(byte[] pdu) throws DPTException {
    	this(pdu, DPT_MINOR_TYPE_UNKNOWN);
    }

	public int getPDUBitsLength() {
		return 4;
	}

    public void setControl(boolean set) {
        pduData[0] = setBit(pduData[0], 3, set);
    }

    public boolean getControl() {
        return isBitSet(pduData[0], 3);
    }

	public void setValue(byte value) {
		if (minor == DPT_MODE_BOILER) {
			// For boiler mode, only 1, 2 or 4 pass. For example, 3 is rejected even though it fits
			// in three bits.
			if (value != BOILER_MODE_0 && value != BOILER_MODE_1 && value != BOILER_MODE_2) {
				throw new IllegalArgumentException("Value must be 1 or 2 or 4. Current is " + value);
			}
		}
		else if (value < 0 || value > 7) {
			throw new IllegalArgumentException("Value must between 0 and 7. Current is " + value);
		}

		// & binds before |, so this keeps only bit 3 (mask 8) and ORs in the new value. For
		// example, 0x08 with value 5 becomes 0x0D.
		pduData[0] = (byte) (pduData[0] & 8 | value);
	}

	public byte getValue() {
		// Only the low three bits are returned, so the control flag never leaks into the value.
		return (byte) (pduData[0] & 0x07);
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT3BitControlled (");
        toStringCommon(sb).append("control = ").append(getControl()).append(", ").
        		append("value = ").append(getValue());
        sb.append(')');

        return sb.toString();
    }
}
