/*
 * Encodes an unsigned 16-bit current and an 8-bit status/command byte in a three-byte PDU. The
 * current is big-endian in bytes 0 and 1, and the status sits in byte 2. One constructor fills a
 * new buffer through the range-checked setters, and the other hands raw bytes to the superclass;
 * the getters decode the same layout.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * A {@link com.zalnoren.mbs.services.knx.dpt.DPT DPT} representing variables as
 * values of electrical current.
 */
public class DPTUEICurrent extends AbstractDPT {

	/** Minor type identifier */
	public static final int DPT_UEICURRENTUA_Z = 13;

	public DPTUEICurrent(final int eiCurrent,
	                     final int statusCommand) {
		super(DPT_UEICURRENT, DPT_UEICURRENTUA_Z);
		// The buffer is allocated before the setters run, because they write straight into it.
		pduData = new byte[3];
		setEICurrent(eiCurrent);
		setStatusCommand(statusCommand);
	}

	public DPTUEICurrent(final byte[] pduData) throws DPTException {
		super(pduData, DPT_UEICURRENT, DPT_UEICURRENTUA_Z);
	}

	/** {@inheritDoc} */
	public int getPDUBitsLength() {
		return 8 * 3;
	}

	public void setEICurrent(final int eiCurrent) {
		assertRange(0, 65535, eiCurrent);
		pduData[1] = (byte) (eiCurrent & 0xFF);
		pduData[0] = (byte) ((eiCurrent >> 8) & 0xFF);
	}

	public void setStatusCommand(final int statusCommand) {
		assertRange(0, 255, statusCommand);
		pduData[2] = (byte) (statusCommand & 0xFF);
	}

	public int getEICurrent() {
		// The & 0xFF00 drops the sign bits that shifting a byte brings in, so bytes 0xFF 0x00 read
		// as 65280 rather than a negative value.
		return ((pduData[0] << 8) & 0xFF00) | (pduData[1] & 0xFF);
	}

	public int getStatusCommand() {
		return pduData[2] & 0xFF;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer("DPTUEICurrent (");
		toStringCommon(sb)
				.append("eiCurrent = ").append(getEICurrent())
				.append("statusCommand = ").append(getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
