/*
 * Encodes a metering reading as six bytes: a signed 32-bit count big-endian in bytes 0–3, then a
 * value-information byte and a status/command byte. Setters pass their bounds to assertRange
 * before writing, and the count getter rebuilds the int from unsigned bytes so its sign comes from
 * the top bit of byte 0.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTMeteringValue extends AbstractDPT {

	public static final int DPT_METERING_VALUE_MINOR = 1;

	public DPTMeteringValue(long countVal, int valInfField, int statusCommand) {
		super(DPT_METERING_VALUE, DPT_METERING_VALUE_MINOR);
		pduData = new byte[6];
		setCountVal(countVal);
		setValInfField(valInfField);
		setStatusCommand(statusCommand);
	}

	public DPTMeteringValue(byte[] data) throws DPTException {
		super(data, DPT_METERING_VALUE, DPT_METERING_VALUE_MINOR);
	}

	public int getPDUBitsLength() {
		return 48;
	}

	/**
	 * @param value
	 *            from -2 147 483 648 to 2 147 483 647
	 */
	public void setCountVal(long value) {
		// The bounds are the int range, checked before only the low four bytes are kept; -2, for
		// example, is stored as FF FF FF FE.
		assertRange(-2.147483648E9, 2.147483647E9, value);
		pduData[3] = (byte) (value & 0xff);
		pduData[2] = (byte) ((value >> 8) & 0xff);
		pduData[1] = (byte) ((value >> 16) & 0xff);
		pduData[0] = (byte) ((value >> 24) & 0xff);

	}

	/**
	 * @param value
	 *            from 0 to 127
	 */
	public void setValInfField(int value) {
		assertRange(0, 127, value);
		pduData[4] = (byte) value;
	}

	/**
	 * @param value
	 *            from 0 to 255
	 */
	public void setStatusCommand(int value) {
		assertRange(0, 255, value);
		pduData[5] = (byte) (value & 0xff);
	}

	/**
	 * @return long from -2 147 483 648 to 2 147 483 647
	 */
	public long getCountVal() {
		int tmp1 = pduData[0] & 0xff;
		int tmp2 = pduData[1] & 0xff;
		int tmp3 = pduData[2] & 0xff;
		int tmp4 = pduData[3] & 0xff;
		// The result is widened to long only after the int is assembled, so FF FF FF FE reads back
		// as -2, not 4294967294.
		return (tmp1 << 24) | (tmp2 << 16) | (tmp3 << 8) | (tmp4);
	}

	/**
	 * @return int from 0 to 255
	 */
	public int getStatusCommand() {
		return pduData[5] & 0xff;

	}

	/**
	 * @return int from 0 to 127
	 */
	public int getValInfField() {
		// No mask is needed while the stored byte stays within 0 to 127, as its setter requires.
		return (int) pduData[4];
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTMeteringValue (");
		toStringCommon(sb).append("countVal = ").append(getCountVal())
				.append(", ").append("valInfField = ").append(getValInfField())
				.append(", ").append("statusCommand = ").append(
						getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
