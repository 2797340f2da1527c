/*
 * Encodes a time period as an unsigned 16-bit value in bytes 0–1 and a step count in byte 2. The
 * caller chooses the minor number, and the constructors without one pass -1.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTScaling extends AbstractDPT {

	public static final int DPT_SCALING_STEP_TIME = 1;
	public static final int DPT_SCALING_SPEED = 1;

	public DPTScaling(int timePeriod, int percent, int minor) {
		super(DPT_SCALING, minor);
		pduData = new byte[3];
		setTimePeriod(timePeriod);
		setPercent(percent);
	}

	public DPTScaling(int timePeriod, int percent) {
		this(timePeriod, percent, -1);
	}
	
	public DPTScaling(byte[] data, int minor) throws DPTException {
		super(data, DPT_SCALING, minor);
	}
	
	public DPTScaling(byte[] data) throws DPTException {
		this(data, -1);
	}

	public int getPDUBitsLength() {
		return 24;
	}

	/**
	 * @param value
	 *            from 1 to 65535
	 */
	public void setTimePeriod(int value) {
		assertRange(1, 65535, value);
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);

	}

	/**
	 * @param value
	 *            in steps of 0.4 percent, from 1 to 250
	 */
	public void setPercent(int value) {
		// The checked quantity is value * 0.4; 125, for example, gives 50.0 and is stored as 0x7D.
		assertRange(0.4, 100.0, value * 0.4);
		pduData[2] = (byte) (value & 0xff);
	}

	public int getTimePeriod() {
		int tmp1 = pduData[0];
		int tmp2 = pduData[1] & 0xff;
		// Byte 0 is not masked, so the final 0xffff mask removes its sign extension: bytes FF 10
		// give 65296.
		return ((tmp1 << 8 | tmp2)) & 0xffff;
	}

	public int getPercent() {
		return pduData[2] & 0xff;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTScalingSpeed (");
		toStringCommon(sb).append("timePeriod = ").append(getTimePeriod())
				.append("percent = ").append(getPercent());
		sb.append(')');
		return sb.toString();
	}
}
