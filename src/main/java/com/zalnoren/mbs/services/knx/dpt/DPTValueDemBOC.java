/*
 * Packs a relative demand of 0 to 100 into byte 0 of a two-byte PDU, and two boolean stage
 * controls into bit positions 0 and 1 of byte 1. The value constructor allocates the zeroed buffer
 * and applies all three setters. The byte-array constructor passes raw data to the superclass, and
 * the getters read the same positions.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTValueDemBOC extends AbstractDPT {

	/** Minor type identifier */
	public static final int DPT_VALUEDEM_BOC_MINOR = 102;

	public DPTValueDemBOC(final int relBurnerDem,
	                      final boolean stage1Control,
	                      final boolean stage2Control) {
		super(DPT_VALUEDEM_BOC, DPT_VALUEDEM_BOC_MINOR);
		pduData = new byte[2];
		setRelBurnerDem(relBurnerDem);
		setStage1Control(stage1Control);
		setStage2Control(stage2Control);
	}

	public DPTValueDemBOC(final byte[] pduData) throws DPTException {
		super(pduData, DPT_VALUEDEM_BOC, DPT_VALUEDEM_BOC_MINOR);
	}

	/** {@inheritDoc} */
	public int getPDUBitsLength() {
		return 8 * 2;
	}

	public void setRelBurnerDem(final int relBurnerDem) {
		assertRange(0, 100, relBurnerDem);
		pduData[0] = (byte) (relBurnerDem & 0xFF);
	}

	public void setStage1Control(final boolean stage1Control) {
		// Passes the current byte 1 to setBit and stores the result back. Stage 1 and stage 2
		// share that byte but use different bit positions.
		pduData[1] = setBit(pduData[1], 0, stage1Control);
	}

	public void setStage2Control(final boolean stage2Control) {
		pduData[1] = setBit(pduData[1], 1, stage2Control);
	}

	public int getRelBurner() {
		return pduData[0] & 0xFF;
	}

	public boolean isStage1Control() {
		return isBitSet(pduData[1], 0);
	}

	public boolean isStage2Control() {
		return isBitSet(pduData[1], 1);
	}
	public String toString() {
		final StringBuffer sb = new StringBuffer("DPTValueDemBOC (");
		toStringCommon(sb)
				.append("relBurner = ").append(getRelBurner()).append(", ")
				.append("stage1Control = ").append(isStage1Control()).append(", ")
				.append("stage2Control = ").append(isStage2Control());
		sb.append(')');
		return sb.toString();
	}
}
