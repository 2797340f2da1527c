package com.zalnoren.mbs.services.knx.dpt;

/**
 * One-byte mode field: asynchronous at bit index 0, biBat master at 1, biBat slave at 2. It shares
 * main type 21 with DPTRFFilterInfo, and minor 1000 tells them apart.
 */
public class DPTRFModeInfo extends AbstractDPT {

	public static final int DPT_RF_MODEINFO_MINOR = 1000;

	public DPTRFModeInfo(boolean asynchronous, boolean biBatMaster,
			boolean biBatSlave) {
		super(DPT_RF_MODEINFO, DPT_RF_MODEINFO_MINOR);
		// Allocated before the setters, which update it in place. Bits 3 to 7 are never set here
		// and stay zero.
		pduData = new byte[1];
		setAsynchronous(asynchronous);
		setBiBatMaster(biBatMaster);
		setBiBatSlave(biBatSlave);
	}

	public DPTRFModeInfo(byte[] data) throws DPTException {
		super(data, DPT_RF_MODEINFO, DPT_RF_MODEINFO_MINOR);
	}

	public int getPDUBitsLength() {
		return 8;
	}

	/**
	 * @param value
	 *            set if asynchronous mode
	 */
	public void setAsynchronous(boolean value) {
		pduData[0] = setBit(pduData[0], 0, value);
	}

	/**
	 * @param value
	 *            set if bi-directional rf communication in master mode
	 */
	public void setBiBatMaster(boolean value) {
		pduData[0] = setBit(pduData[0], 1, value);
	}

	/**
	 * @param value
	 *            set if bi-directional rf communication in slave mode
	 */
	public void setBiBatSlave(boolean value) {
		pduData[0] = setBit(pduData[0], 2, value);
	}

	/**
	 * @return true if asynchronous mode
	 */
	public boolean isAsynchronous() {
		return isBitSet(pduData[0], 0);
	}

	/**
	 * @return true if bi-directional rf communication in master mode
	 */
	public boolean isBiBatMaster() {
		return isBitSet(pduData[0], 1);
	}

	/**
	 * @return true if bi-directional rf communication in slave mode
	 */
	public boolean isBiBatSlave() {
		return isBitSet(pduData[0], 2);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTRFModeInfo(");
		toStringCommon(sb).append("asynchronous = ").append(isAsynchronous())
				.append(", ").append("biBatMaster = ").append(isBiBatMaster())
				.append(", ").append("bibatSlave = ").append(isBiBatSlave());
		sb.append(')');
		return sb.toString();
	}
}
