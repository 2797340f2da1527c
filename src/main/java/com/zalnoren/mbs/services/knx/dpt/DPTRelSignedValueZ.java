/*
 * Carries a signed relative value of -100 to 100 as a raw two's-complement byte 0, with a
 * status/command byte 1, in a 2-byte payload.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTRelSignedValueZ extends AbstractDPT {
	public static final int DPT_REL_SIGNEDVALUE_Z_MINOR = 1;

	public DPTRelSignedValueZ(byte relValue, int statusCommand) {
		super(DPT_REL_SIGNEDVALUE_Z, DPT_REL_SIGNEDVALUE_Z_MINOR);
		pduData = new byte[2];
		setRelValue(relValue);
		setStatusCommand(statusCommand);
	}

	public DPTRelSignedValueZ(byte[] data) throws DPTException {
		super(data, DPT_REL_SIGNEDVALUE_Z, DPT_REL_SIGNEDVALUE_Z_MINOR);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	/**
	 * @param value
	 *            from -100 to 100
	 */
	public void setRelValue(byte value) {
		assertRange(-100, 100, value);
		// The byte is stored as is, so -100 becomes 0x9C and reads back unchanged, because the
		// getter returns the byte without masking.
		pduData[0] = value;
	}

	/**
	 * @param value
	 *            from 0 to 255
	 */
	public void setStatusCommand(int value) {
		assertRange(0, 255, value);
		pduData[1] = (byte) (value & 0xff);
	}

	/**
	 * @return byte from -100 to 100
	 */
	public byte getRelValue() {
		return pduData[0];
	}

	/**
	 * @return int from 0 to 255
	 */
	public int getStatusCommand() {
		// Masked here, unlike the relative value, so a status byte of 0x9C reads as 156.
		return pduData[1] & 0xff;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTRelSignedValueZ (");
		toStringCommon(sb).append("relValue = ").append(getRelValue())
				.append(", ").append("statusCommand = ").append(
						getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
