/*
 * Packs three fields into two bytes. A 5-bit magic number fills the top five bits of byte 0, a
 * 5-bit version is split across the low three bits of byte 0 and the top two bits of byte 1, and a
 * 6-bit revision fills the low six bits of byte 1. Each setter masks out the neighbouring bits, so
 * the fields can be set in any order.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTVersion extends AbstractDPT {
	/** Minor type identifier */
	public static final int DPT_VERSION_MINOR = 1;

	public DPTVersion(final int magicNumber, final int versionNumber, final int revisionNumber) {
		super(DPT_VERSION, DPT_VERSION_MINOR);
		pduData = new byte[2];
		setMagicNumber(magicNumber);
		setVersionNumber(versionNumber);
		setRevisionNumber(revisionNumber);
	}

	public DPTVersion(final byte[] pduData) throws DPTException {
		super(pduData, DPT_VERSION, DPT_VERSION_MINOR);
	}

	/** {@inheritDoc} */
	public int getPDUBitsLength() {
		return 8 * 2;
	}

	public void setMagicNumber(final int magicNumber) {
		assertRange(0x00, 0x1F, magicNumber);
		pduData[0] = (byte) (((pduData[0] & 0x07) | ((magicNumber << 3) & 0xF8)) & 0xFF);
	}

	public void setVersionNumber(final int versionNumber) {
		assertRange(0x00, 0x1F, versionNumber);
		// Version 19 (10011b) puts 100b into the low bits of byte 0 and 11b into the top two bits
		// of byte 1.
		pduData[0] = (byte) (((pduData[0] & 0xF8) | ((versionNumber >> 2) & 0x07)) & 0xFF);
		pduData[1] = (byte) (((pduData[1] & 0x3F) | ((versionNumber << 6) & 0xC0)) & 0xFF);
	}

	public void setRevisionNumber(final int revisionNumber) {
		assertRange(0x00, 0x3F, revisionNumber);
		pduData[1] = (byte) (((pduData[1] & 0xC0) | (revisionNumber & 0x3F)) & 0xFF);
	}

	public int getMagicNumber() {
		// Masking after the shift discards sign extension, so byte 0xF8 reads as magic number 31.
		return (pduData[0] >> 3) & 0x1F;
	}

	public int getVersionNumber() {
		// The signed shift of byte 1 is masked to two bits, so top bits 11b contribute 3; with
		// 100b in byte 0 this reassembles 16 | 3 = 19.
		return (((pduData[0] & 0x07) << 2) & 0x1C) | ((pduData[1] >> 6) & 0x03) & 0x1F;
	}

	public int getRevisionNumber() {
		return  pduData[1] & 0x3F;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer("DPTVersion (");
		toStringCommon(sb)
				.append("magic number = ").append(getMagicNumber()).append(", ")
				.append("version number = ").append(getVersionNumber()).append(", ")
				.append("revision number = ").append(getRevisionNumber());
		sb.append(')');
		return sb.toString();
	}
}
