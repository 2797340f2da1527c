/*
 * Packs an unsigned 16-bit value big-endian into bytes 0 and 1 and a status/command byte into byte
 * 2, under major code DPT_2BYTE_UNSIGNED_Z. setValue narrows the accepted range for two minor
 * types before writing the same encoding.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2ByteUnsignedValueZ extends AbstractDPT {
	public static final int DPT_HVAC_AIRQUAL_Z     = 100;
	public static final int DPT_WINDSPEED_Z        = 101;
	public static final int DPT_SUNINTENSITY_Z     = 102;
	public static final int DPT_HVAC_AIRFLOWABS_Z  = 104;

	public DPT2ByteUnsignedValueZ(int value, int statusCommand, int minorType) {
		super(DPT_2BYTE_UNSIGNED_Z, minorType);
		// All three bytes must exist before setValue and setStatusCommand write into them.
		pduData = new byte[3];
		setValue(value);
		setStatusCommand(statusCommand);
	}

	public DPT2ByteUnsignedValueZ(int value, int statusCommand) {
		this(value, statusCommand, DPT_MINOR_TYPE_UNKNOWN);
	}

	public DPT2ByteUnsignedValueZ(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_2BYTE_UNSIGNED_Z, minorType);
	}

	public DPT2ByteUnsignedValueZ(byte[] pdu) throws DPTException {
		this(pdu, DPT_MINOR_TYPE_UNKNOWN);
	}

	public int getPDUBitsLength() {
		return 24;
	}

	public void setValue(int value) {
		switch (minor) {
		case DPT_WINDSPEED_Z:
			// The raw value is multiplied by 3.6 before checking against 0 to 200. This means 55
			// passes (198.0) and 56 does not (201.6).
			assertRange(0.0, 200.0, value * 3.6f);
			break;
		case DPT_SUNINTENSITY_Z:
			// The sun-intensity minor accepts raw values from 0 to 1400 only.
			assertRange(0, 1400, value);
			break;
		default:
			// An unknown minor (-1) falls here, with the full unsigned 16-bit range.
			assertRange(0, 65535, value);
		}
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public void setStatusCommand(int statusCommand) {
		assertRange(0, 255, statusCommand);
		pduData[2] = (byte) (statusCommand & 0x000000ff);
	}


	public int getValue() {
		// The mask in the return removes the sign extension this shift gives to high bytes of 0x80
		// and above.
		int temp = (pduData[0] << 8);
		temp = temp | (pduData[1] & 0xff);
		return (temp & 0xffff);
	}

	public int getStatusCommand() {
		return pduData[2] & 0x000000ff;
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2ByteUnsignedValueZ (");
        toStringCommon(sb).append("value = ").	append(getValue()).append(", ").
        		append("statusCommand = ").append(getStatusCommand());
        sb.append(')');

        return sb.toString();
    }
}
