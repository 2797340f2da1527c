/*
 * Stores an integer 0 to 3 in the low two bits of a one-byte PDU under major code DPT_2BIT_ENUM.
 * For minor DPT_ALARM_REACTION the upper bound handed to assertRange is 2 instead of 3.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2BitEnum extends AbstractDPT {
	public static final int DPT_ONOFFACTION   = 1;
	public static final int DPT_ALARM_REACTION= 2;
	public static final int DPT_UPDOWN_ACTION = 3;
	public static final int DPT_HVAC_PB_ACTION= 102;

    public DPT2BitEnum(int value, int minorType) {
    	super(DPT_2BIT_ENUM, minorType);
    	// The byte must exist before setValue writes pduData[0]. The minor type has already been
    	// set by super, so the switch in setValue sees it.
    	pduData = new byte[1];
    	setValue(value);
    }

    public DPT2BitEnum(int value) {
    	this(value, DPT_MINOR_TYPE_UNKNOWN);
    }

    public DPT2BitEnum(byte[] pdu, int minorType) throws DPTException {
    	super(pdu, DPT_2BIT_ENUM, minorType);
    }

    public DPT2BitEnum(byte[] pdu) throws DPTException {
    	this(pdu, DPT_MINOR_TYPE_UNKNOWN);
    }

    public int getPDUBitsLength() {
    	return 2;
    }

    public void setValue(int value) {
    	byte mask = 0x03;

    	// An unknown minor (-1) and every minor other than DPT_ALARM_REACTION use the 0 to 3
    	// bounds.
    	switch (minor) {
		case DPT_ALARM_REACTION:
			assertRange(0, 2, value);
			break;
		default:
			assertRange(0, 3, value);
		}

		// The whole byte is overwritten, so any bits above the low two are cleared on each set.
		pduData[0] = (byte) (value & mask);
    }

    public int getValue() {
    	// The mask drops any upper bits that a received PDU may carry.
    	return pduData[0] & 0x03;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2BitEnum (");
        toStringCommon(sb).append("value = ").	append(getValue());
        sb.append(')');

        return sb.toString();
    }
}
