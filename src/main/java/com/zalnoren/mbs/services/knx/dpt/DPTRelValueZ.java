/*
 * Uses the same 2-byte layout as the signed variant, but the relative value in byte 0 is unsigned,
 * 0 to 255, beside a status/command byte 1.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTRelValueZ extends AbstractDPT {
	/**
	 * This is the minor number passed alongside DPT_REL_VALUE_Z; the two names differ only by an
	 * underscore.
	 */
	public static final int DPT_RELVALUE_Z = 1;

	public DPTRelValueZ(int relValue, int statusCommand) {
		super(DPT_REL_VALUE_Z, DPT_RELVALUE_Z);
		pduData = new byte[2];
		setRelValue(relValue);
		setStatusCommand(statusCommand);
	}

	public DPTRelValueZ(byte[] data) throws DPTException {
		super(data, DPT_REL_VALUE_Z, DPT_RELVALUE_Z);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	/**
	 * @param value
	 *            from 0 to 255
	 */
	public void setRelValue(int value) {
		assertRange(0, 255, value);
		pduData[0] = (byte) (value & 0xff);
	}

	/**
	 * @param value
	 *            from 0 to 255
	 */
	public void setStatusCommand(int value) {
		assertRange(0, 255, value);
		pduData[1] = (byte) (value & 0xff);
	}

	public int getRelValue() {
		// The mask turns a stored 0xC8 into 200 instead of -56.
		return pduData[0] & 0xff;
	}

	public int getStatusCommand() {
		return pduData[1] & 0xff;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTRelValueZ (");
		toStringCommon(sb).append("relValue = ").append(getRelValue()).append(
				"statusCommand = ").append(getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
