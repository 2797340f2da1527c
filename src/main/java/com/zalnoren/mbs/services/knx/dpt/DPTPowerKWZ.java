/*
 * Stores an unsigned 16-bit power value big-endian in bytes 0–1 and a status/command byte in byte
 * 2 of a 3-byte payload, with each setter passing its bounds to assertRange before writing.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTPowerKWZ extends AbstractDPT {
	public static final int DPT_POWERKW_Z_MINOR = 14;

	public DPTPowerKWZ(int power, int statusCommand) {
		super(DPT_POWERKW_Z, DPT_POWERKW_Z_MINOR);
		pduData = new byte[3];
		setPower(power);
		setStatusCommand(statusCommand);
	}

	public DPTPowerKWZ(byte[] data) throws DPTException {
		super(data, DPT_POWERKW_Z, DPT_POWERKW_Z_MINOR);
	}

	public int getPDUBitsLength() {
		return 24;
	}

	/**
	 * @param value
	 *            from 0 to 65535
	 */
	public void setPower(int value) {
		assertRange(0, 65535, value);
		pduData[1] = (byte) (value & 0xff);
		// For 1000 (0x03E8) this writes 0x03 to byte 0 and 0xE8 to byte 1.
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	/**
	 * @param value
	 *            from 0 to 255
	 */
	public void setStatusCommand(int value) {
		assertRange(0, 255, value);
		pduData[2] = (byte) (value & 0xff);
	}

	public int getPower() {
		// Masking with 0xff00 after the shift drops the sign extension of byte 0, so bytes FF FF
		// give 65535.
		return ((pduData[0] << 8) & 0xff00) | pduData[1] & 0xff;
	}

	public int getStatusCommand() {
		return pduData[2] & 0xff;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTPowerKWZ (");
		toStringCommon(sb).append("power = ").append(getPower())
				.append("statusCommand = ").append(getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
