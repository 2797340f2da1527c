package com.zalnoren.mbs.services.knx.dpt;

/**
 * Four bytes: a signed 16-bit flow temperature demand in bytes 0-1, the relative demand limit in
 * 2, and the validity and chiller flags at bit indices 0-2 of byte 3. This type shares main type
 * 214 with the HPM variant, and minor 101 tells them apart.
 */
public class DPTPowerFlowWaterDemCPM extends AbstractDPT {

	public static final int DPT_POWER_FLOWWATERDEM_CPM_MINOR = 101;

	public DPTPowerFlowWaterDemCPM(int tempFlowDem, int relDemLimit, boolean tempFlowDemValid,
			boolean relDemLimitValid, boolean chillerEnable) {
		super(DPT_POWER_FLOWWATERDEM_CPM, DPT_POWER_FLOWWATERDEM_CPM_MINOR);
		pduData = new byte[4];
		setTempFlowDem(tempFlowDem);
		setRelDemLimit(relDemLimit);
		setTempFlowDemValid(tempFlowDemValid);
		setRelDemLimitValid(relDemLimitValid);
		setChillerEnable(chillerEnable);
	}

	public DPTPowerFlowWaterDemCPM(byte[] data) throws DPTException {
		super(data, DPT_POWER_FLOWWATERDEM_CPM, DPT_POWER_FLOWWATERDEM_CPM_MINOR);
	}

	public int getPDUBitsLength() {
		return 32;
	}

	public int getTempFlowDem() {
		// The high byte is not masked, so its sign carries into the result; bytes FF 38 give -200.
		int tmp1 = pduData[0];
		int tmp2 = pduData[1] & 0xff;
		return (tmp1 << 8) | tmp2;
	}
	/**
	 * @param value
	 *            divided by 50, from -273 to 655.343
	 */
	public void setTempFlowDem(int value) {
		// The check is on value / 50, so raw values from -13650 to 32767 pass (655.343 * 50 is
		// about 32767.15). That whole range fits in the 16 bits written below.
		assertRange(-273.0, 655.343, value / 50.0f);
		pduData[1] = (byte) (value & 0xff);
		// Big-endian order; only the low 16 bits are kept.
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
	 *            set if relative demand limit valid
	 */
	public void setRelDemLimitValid(boolean value) {
		pduData[3] = setBit(pduData[3], 1, value);

	}

	/**
	 * @param value
	 *            set for chiller enable
	 */
	public void setChillerEnable(boolean value) {
		pduData[3] = setBit(pduData[3], 2, value);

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
	 * @return true if relative demand limit valid
	 */
	public boolean isRelDemLimit() {
		return isBitSet(pduData[3], 1);
	}

	/**
	 * @return true for chiller enable
	 */
	public boolean isChillerEnable() {
		return isBitSet(pduData[3], 2);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTPowerFlowWaterDemCPM (");
		toStringCommon(sb).append("tempFlowDem = ").append(getTempFlowDem())
				.append(", ").append("relDemLimit = ").append(getRelDemLimit())
				.append(", ").append("tempFlowDemValid = ").append(isTempFlowDemValid())
				.append(", ").append("relDemLimitValid = ").append(isRelDemLimit())
				.append(", ").append("chillerEnable = ").append(isChillerEnable());
		sb.append(')');
		return sb.toString();
	}
}
