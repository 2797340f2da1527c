/*
 * Stores a signed 32-bit volume and an 8-bit status/command byte in a five-byte PDU. The volume is
 * big-endian in bytes 0 to 3 and the status is in byte 4; the setters write this layout and the
 * getters read it back.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTVolumeLiterZ extends AbstractDPT {
	/** Minor type identifier */
	public static final int DPT_VOLUME_LITER_Z_MINOR = 1;

	public DPTVolumeLiterZ(int volume, int statusCommand) {
		super(DPT_VOLUME_LITER_Z, DPT_VOLUME_LITER_Z_MINOR);
		pduData = new byte[5];
		setVolume(volume);
		setStatusCommand(statusCommand);
	}

	public DPTVolumeLiterZ(byte[] data) throws DPTException {
		super(data, DPT_VOLUME_LITER_Z, DPT_VOLUME_LITER_Z_MINOR);
	}

	public int getPDUBitsLength() {
		return 8 * 5;
	}

	public void setVolume(int volume) {
		if (minor == DPT_VOLUME_LITER_Z_MINOR) {
			assertRange(Integer.MIN_VALUE, Integer.MAX_VALUE, volume);
		}
		// Splits the volume big-endian, so 0x01020304 is stored as 01 02 03 04.
		pduData[3] = (byte) (volume & 0xFF);
		pduData[2] = (byte) (volume >> 8 & 0xFF);
		pduData[1] = (byte) (volume >> 16 & 0xFF);
		pduData[0] = (byte) (volume >> 24 & 0xFF);
	}

	public void setStatusCommand(int statusCommand) {
		assertRange(0x00, 0xFF, statusCommand);
		pduData[4] = (byte) (statusCommand & 0xFF);
	}

	public int getVolume() {
		// Each byte is masked to 0..255 before shifting, and the top byte lands in bit 31, so FF
		// FF FF FF reads back as -1.
		return ((pduData[0] & 0xFF) << 24) | ((pduData[1] & 0xFF) << 16)
		     | ((pduData[2] & 0xFF) << 8 ) | (pduData[3] & 0xFF);
	}

	public int getStatusCommand() {
		return pduData[4] & 0xFF;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer("DPTVolumeLiterZ (");
		toStringCommon(sb)
				.append("volume = ").append(getVolume())
				.append("statusCommand = ").append(getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
