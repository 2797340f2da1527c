package com.zalnoren.mbs.services.knx.dpt;

/**
 * Two-byte value: byte 0 holds the power reduction, and byte 1 carries the lock request at bit
 * index 0 and the type flag at bit index 1.
 */
public class DPTLockSign extends AbstractDPT {

	public static final int DPT_LOCKSIGN_MINOR = 101;

	public DPTLockSign(int pwrReduction, boolean lockRequest, boolean type) {
		super(DPT_LOCKSIGN, DPT_LOCKSIGN_MINOR);
		// Allocated before the setters run, since each setter writes into this array; the other
		// bits of byte 1 stay zero.
		pduData = new byte[2];
		setPwrReduction(pwrReduction);
		setLockRequest(lockRequest);
		setType(type);
	}

	public DPTLockSign(byte[] data) throws DPTException {
		super(data, DPT_LOCKSIGN, DPT_LOCKSIGN_MINOR);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	/**
	 * @param value
	 *            from 0 to 100
	 */
	public void setPwrReduction(int value) {
		assertRange(0, 100, value);
		// The range is checked first, so the cast keeps the whole value.
		pduData[0] = (byte) (value & 0xff);
	}

	/**
	 * @param value
	 *            set if lock requested
	 */
	public void setLockRequest(boolean value) {
		pduData[1] = setBit(pduData[1], 0, value);

	}

	/**
	 * @param value
	 *            type flag, stored in bit 1
	 */
	public void setType(boolean value) {
		pduData[1] = setBit(pduData[1], 1, value);

	}

	/**
	 * @return byte from 0 to 100
	 */
	public int getPwrReduction() {
		return pduData[0] & 0xff;
	}

	/**
	 * @return true if lock requested
	 */
	public boolean isLockRequest() {
		return isBitSet(pduData[1], 0);
	}

	/**
	 * @return type flag, stored in bit 1
	 */
	public boolean isType() {
		return isBitSet(pduData[1], 1);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTLockSign (");
		toStringCommon(sb).append("pwrReduction = ").append(getPwrReduction())
				.append(", ").append("lockRequest = ").append(isLockRequest())
				.append(", ").append("type = ").append(isType());
		sb.append(')');
		return sb.toString();
	}
}
