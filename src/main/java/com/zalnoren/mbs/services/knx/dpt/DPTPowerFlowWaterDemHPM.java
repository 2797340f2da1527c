package com.zalnoren.mbs.services.knx.dpt;

/**
 * Same four-byte layout as the CPM variant under main type 214, but with minor 100. Byte 3 holds
 * flow-demand validity at bit index 0, stage 1 enabled and forced at 1 and 2, stage 2 enabled and
 * forced at 3 and 4, and boiler enable at 5.
 */
public class DPTPowerFlowWaterDemHPM extends AbstractDPT {
	public static final int DPT_POWER_FLOWWATERDEM_HPM_MINOR = 100;

	public DPTPowerFlowWaterDemHPM(int tempFlowDem, int relDemLimit, boolean tempFlowDemValid,
			boolean stage1Enabled, boolean stage1Forced, boolean stage2Enabled, boolean stage2Forced,
			boolean boilerEnable) {
		super(DPT_POWER_FLOWWATERDEM_HPM, DPT_POWER_FLOWWATERDEM_HPM_MINOR);
		// Allocated first because every setter below writes into it. Bits 6 and 7 of byte 3 are
		// never set and stay zero.
		pduData = new byte[4];
		setTempFlowDem(tempFlowDem);
		setRelDemLimit(relDemLimit);
		setTempFlowDemValid(tempFlowDemValid);
		setStage1Enabled(stage1Enabled);
		setStage1Forced(stage1Forced);
		setStage2Enabled(stage2Enabled);
		setStage2Forced(stage2Forced);
		setBoilerEnable(boilerEnable);
	}

	public DPTPowerFlowWaterDemHPM(byte[] data) throws DPTException {
		super(data, DPT_POWER_FLOWWATERDEM_HPM, DPT_POWER_FLOWWATERDEM_HPM_MINOR);
	}

	public int getPDUBitsLength() {
		return 32;
	}

	public int getTempFlowDem() {
		// The sign of the high byte is kept, which makes this a signed 16-bit value: 80 00 reads
		// as -32768.
		int tmp1 = pduData[0];
		int tmp2 = pduData[1] & 0xff;
		return (tmp1 << 8) | tmp2;
	}
	/**
	 * @param value
	 *            divided by 50, from -273 to 655.343
	 */
	public void setTempFlowDem(int value) {
		// The raw value divided by 50 must lie between -273 and 655.343, which means raw values
		// from -13650 to 32767. For example, 1000 is checked as 20.0.
		assertRange(-273.0, 655.343, value / 50.0f);
		pduData[1] = (byte) (value & 0xff);
		// High byte first; only the low 16 bits are stored.
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	/**
	 * @param value
	 *            for demand, from 0 to 100
	 */
	public void setRelDemLimit(int value) {
		assertRange(0, 100, value);
		pduData[2] = (byte) (value & 0xff);

	}

	/**
	 * @param value
	 *            set if temperature flow demand valid
	 */
	public void setTempFlowDemValid(boolean value) {
		pduData[3] = setBit(pduData[3], 0, value);

	}

	/**
	 * @param value
	 *            set if heat stage 1 enabled
	 */
	public void setStage1Enabled(boolean value) {
		pduData[3] = setBit(pduData[3], 1, value);

	}

	/**
	 * @param value
	 *            set if heat stage 1 forced
	 */
	public void setStage1Forced(boolean value) {
		pduData[3] = setBit(pduData[3], 2, value);

	}

	/**
	 * @param value
	 *            set if heat stage 2 enabled
	 */
	public void setStage2Enabled(boolean value) {
		pduData[3] = setBit(pduData[3], 3, value);

	}

	/**
	 * @param value
	 *            set if heat stage 2 forced
	 */
	public void setStage2Forced(boolean value) {
		pduData[3] = setBit(pduData[3], 4, value);

	}

	/**
	 * @param value
	 *            set for boiler enable
	 */
	public void setBoilerEnable(boolean value) {
		pduData[3] = setBit(pduData[3], 5, value);
	}

	/**
	 * @return int from 0 to 100
	 */
	public int getRelDemLimit() {
		return pduData[2] & 0xff;

	}

	/**
	 * @return true if temperature flow demand valid
	 */
	public boolean isTempFlowDemValid() {
		return isBitSet(pduData[3], 0);
	}

	/**
	 * @return true if stage 1 enabled
	 */
	public boolean isStage1Enabled() {
		return isBitSet(pduData[3], 1);
	}

	/**
	 * @return true if stage 1 forced
	 */
	public boolean isStage1Forced() {
		return isBitSet(pduData[3], 2);
	}

	/**
	 * @return true if heat stage 2 enabled
	 */
	public boolean isStage2Enabled() {
		return isBitSet(pduData[3], 3);
	}

	/**
	 * @return true if heat stage 2 forced
	 */
	public boolean isStage2Forced() {
		return isBitSet(pduData[3], 4);
	}

	/**
	 * @return true for boiler enable
	 */
	public boolean isBoilerEnable() {
		return isBitSet(pduData[3], 5);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTPowerFlowWaterDemHPM (");
		toStringCommon(sb).append("tempFlowDem = ").append(getTempFlowDem())
				.append(", ").append("relDemLimit = ").append(getRelDemLimit())
				.append(", ").append("tempFlowDemValid = ").append(isTempFlowDemValid())
				.append(", ").append("stage1Enabled = ").append(isStage1Enabled())
				.append(", ").append("stage1Forced = ").append(isStage1Forced())
				.append(", ").append("stage2Enabled = ").append(isStage2Enabled())
				.append(", ").append("stage2Forced = ").append(isStage2Forced())
				.append(", ").append("boilerEnable = ").append(isBoilerEnable());
		sb.append(')');
		return sb.toString();
	}
}
