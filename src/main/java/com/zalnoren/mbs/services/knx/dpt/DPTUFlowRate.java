/*
 * Holds an unsigned 16-bit flow rate and an 8-bit status/command byte in a three-byte PDU. The
 * rate is big-endian in bytes 0 and 1, and the status is in byte 2. The value constructor fills a
 * fresh buffer through the range-checked setters.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTUFlowRate extends AbstractDPT {

	/** Minor type identifier */
	public static final int DPT_UFLOW_RATE_LITER_HOUR_Z = 11;

	public DPTUFlowRate(final int flowRate, final int statusCommand) {
		super(DPT_UFLOW_RATE, DPT_UFLOW_RATE_LITER_HOUR_Z);
		pduData = new byte[3];
		setFlowRate(flowRate);
		setStatusCommand(statusCommand);
	}

	public DPTUFlowRate(final byte[] pduData) throws DPTException {
		super(pduData, DPT_UFLOW_RATE, DPT_UFLOW_RATE_LITER_HOUR_Z);
	}

	/** {@inheritDoc} */
	public int getPDUBitsLength() {
		return 8 * 3;
	}

	public void setFlowRate(final int flowRate) {
		assertRange(0, 65535, flowRate);
		pduData[1] = (byte) (flowRate & 0xFF);
		pduData[0] = (byte) (flowRate >> 8 & 0xFF);
	}

	public void setStatusCommand(final int statusCommand) {
		assertRange(0, 255, statusCommand);
		pduData[2] = (byte) (statusCommand & 0xFF);
	}

	public int getFlowRate() {
		// The short cast and the 0xFFFF mask turn the sign-extended byte pair back into 0..65535,
		// so bytes 0x80 0x01 read as 32769.
		return ((short) (pduData[0] << 8 | (pduData[1] & 0xFF))) & 0xFFFF;
	}

	public int getStatusCommand() {
		return pduData[2] & 0xFF;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer("DPTUFlowRate (");
		toStringCommon(sb)
				.append("flowRate = ").append(getFlowRate())
				.append("statusCommand = ").append(getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
