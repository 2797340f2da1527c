package com.zalnoren.mbs.services.knx.dpt;

/**
 * One byte with filter flags at bit indices 0 to 2. It shares main type 21 with DPTRFModeInfo,
 * which uses minor 1000 where this one uses 1001.
 */
public class DPTRFFilterInfo extends AbstractDPT {

	public static final int DPT_RF_FILTERINFO_MINOR = 1001;

	public DPTRFFilterInfo(boolean doA, boolean knxSN, boolean doAKNXSN) {
		super(DPT_RF_FILTERINFO, DPT_RF_FILTERINFO_MINOR);
		// The array starts at zero. The setters below fill in bits 0 to 2, and nothing here sets
		// bits 3 to 7.
		pduData = new byte[1];
		setDoA(doA);
		setKNXSN(knxSN);
		setDoAKNXSN(doAKNXSN);
	}

	public DPTRFFilterInfo(byte[] data) throws DPTException {
		super(data, DPT_RF_FILTERINFO, DPT_RF_FILTERINFO_MINOR);
	}

	public int getPDUBitsLength() {
		return 8;
	}

	/**
	 * @param value
	 *            set if address is filtered
	 */
	public void setDoA(boolean value) {
		pduData[0] = setBit(pduData[0], 0, value);
	}

	/**
	 * @param value
	 *            set if knx sn filtered
	 */
	public void setKNXSN(boolean value) {
		pduData[0] = setBit(pduData[0], 1, value);
	}

	/**
	 * @param value
	 *            set if combination of doa and knx sn filtered
	 */
	public void setDoAKNXSN(boolean value) {
		pduData[0] = setBit(pduData[0], 2, value);
	}

	/**
	 * @return true if address is filtered
	 */
	public boolean isDoA() {
		return isBitSet(pduData[0], 0);
	}

	/**
	 * @return true if knx sn filtered
	 */
	public boolean isKNXSN() {
		return isBitSet(pduData[0], 1);
	}

	/**
	 * @return true if combination of doa and knx sn filtered
	 */
	public boolean isDoAKNXSN() {
		return isBitSet(pduData[0], 2);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTRFFilterInfo (");
		toStringCommon(sb).append("doA = ").append(isDoA()).append(", ")
				.append("knxSN = ").append(isKNXSN()).append(", ").append(
						"doAKNXSN = ").append(isDoAKNXSN());
		sb.append(')');
		return sb.toString();
	}
}
