/*
 * Holds five medium flags as bits 0 to 4 of the first byte of a 2-byte payload; no setter touches
 * the second byte, so it stays zero when the object is built from flags. Each setter rewrites one
 * bit through setBit, and each getter reads the same bit back with isBitSet, so setting only TP1
 * and RF gives a first byte of 0x12.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTMedia extends AbstractDPT {

	public static final int DPT_MEDIA_MINOR = 1000;
	
	public DPTMedia(boolean tp0, boolean tp1, boolean pl110, boolean pl132, boolean rf) {
		super(DPT_MEDIA, DPT_MEDIA_MINOR);
		// Allocated zeroed before the setters run, because each of them reads the current byte
		// before changing its one bit.
		pduData = new byte[2];
		setTP0(tp0);
		setTP1(tp1);
		setPL110(pl110);
		setPL132(pl132);
		setRF(rf);
	}

	public DPTMedia(byte[] data) throws DPTException {
		super(data, DPT_MEDIA, DPT_MEDIA_MINOR);
	}

	/**
	 * Reports the full 16 bits even though only five bits of the first byte carry flags.
	 */
	public int getPDUBitsLength() {
		return 16;
	}

	/**
	 * @param value
	 *            TP0 flag
	 */
	public void setTP0(boolean value) {
		pduData[0] = setBit(pduData[0], 0, value);		
	}

	/**
	 * @param value
	 *            TP1 flag
	 */
	public void setTP1(boolean value) {
		pduData[0] = setBit(pduData[0], 1, value);
	}

	/**
	 * @param value
	 *            PL110 flag
	 */
	public void setPL110(boolean value) {
		pduData[0] = setBit(pduData[0], 2, value);
	}

	/**
	 * @param value
	 *            PL132 flag
	 */
	public void setPL132(boolean value) {
		pduData[0] = setBit(pduData[0], 3, value);		
	}

	/**
	 * @param value
	 *            RF flag
	 */
	public void setRF(boolean value) {
		pduData[0] = setBit(pduData[0], 4, value);
	}

	/**
	 * @return TP0 flag
	 */
	public boolean isTP0() {
		return isBitSet(pduData[0], 0);
	}

	/**
	 * @return TP1 flag
	 */
	public boolean isTP1() {
		return isBitSet(pduData[0], 1);
	}

	/**
	 * @return PL110 flag
	 */
	public boolean isPL110() {
		return isBitSet(pduData[0], 2);
	}

	/**
	 * @return PL132 flag
	 */
	public boolean isPL132() {
		return isBitSet(pduData[0], 3);
	}

	/**
	 * @return RF flag
	 */
	public boolean isRF() {
		return isBitSet(pduData[0], 4);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTMedia (");
		toStringCommon(sb).append("tp0 = ").append(isTP0())
				.append(", ").append("tp1 = ").append(isTP1())
				.append(", ").append("pl110 = ").append(isPL110())
				.append(", ").append("pl132 = ").append(isPL132())
				.append(", ").append("rf = ").append(isRF());
		sb.append(')');
		return sb.toString();
	}
}
