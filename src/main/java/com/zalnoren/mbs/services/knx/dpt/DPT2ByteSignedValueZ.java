/*
 * Packs a signed 16-bit value big-endian into bytes 0 and 1 and an unsigned status/command byte
 * into byte 2, under major code DPT_2BYTE_SIGNED_Z. The two fields occupy separate bytes, so they
 * can be set in any order.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2ByteSignedValueZ extends AbstractDPT {
	public static final int DPT_TEMP_HVACABS_Z     = 100;
	public static final int DPT_TEMP_HVACREL_Z     = 101;
	public static final int DPT_HVAC_AIRFLOWREL_Z  = 102;

	public DPT2ByteSignedValueZ(int value, int statusCommand, int minorType) {
		super(DPT_2BYTE_SIGNED_Z, minorType);
		// All three bytes must exist before either setter writes into them.
		pduData = new byte[3];
		setValue(value);
		setStatusCommand(statusCommand);
	}

	public DPT2ByteSignedValueZ(int value, int statusCommand) {
		this(value, statusCommand, DPT_MINOR_TYPE_UNKNOWN);
	}

	public DPT2ByteSignedValueZ(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_2BYTE_SIGNED_Z, minorType);
	}

	public DPT2ByteSignedValueZ(byte[] pdu) throws DPTException {
		this(pdu, DPT_MINOR_TYPE_UNKNOWN);
	}

	public int getPDUBitsLength() {
		return 24;
	}

	public void setValue(int value) {
		switch (minor) {
		case DPT_TEMP_HVACREL_Z:
		case DPT_TEMP_HVACABS_Z:
			// For the two HVAC temperature minors, the raw value is checked as value / 50. The
			// bounds -273 and 655.34 therefore allow raw values from -13650 to 32767.
			assertRange(-273.0, 655.34, value / 50.0f);
			break;
        default:
			assertRange(-32768, 32767, value);
		}
		// The value is stored whatever the minor type, so both the scaled and the unscaled cases
		// share this encoding.
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public void setStatusCommand(int statusCommand) {
		assertRange(0, 255, statusCommand);
		pduData[2] = (byte) (statusCommand & 0x000000ff);
	}


	public int getValue() {
		// Sign extension of the high byte makes values of 0x8000 and above come back negative,
		// matching setValue.
		int temp = pduData[0] << 8;
		temp = temp | (pduData[1] & 0xff);
		return temp;
	}

	public int getStatusCommand() {
		return pduData[2] & 0x000000ff;
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2ByteSignedValueZ (");
        toStringCommon(sb).append("value = ").	append(getValue()).append(", ").
        		append("statusCommand = ").append(getStatusCommand());
        sb.append(')');

        return sb.toString();
    }
}
