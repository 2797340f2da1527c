/*
 * Packs an M-Bus address into an 8-byte big-endian payload: a 16-bit manufacturer ID in bytes 0–1,
 * a 32-bit ident number in bytes 2–5, then one byte each for version and medium. Each setter
 * writes only its own bytes, and each getter rebuilds its field with unsigned masking, so the
 * fields can be set in any order.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPTMBusAddress extends AbstractDPT {
	public static final int DPT_MBUS_ADDRESS_MINOR = 1000;

	public DPTMBusAddress(int manufactID, int identNumber, int version,
			int medium) {
		super(DPT_MBUS_ADDRESS, DPT_MBUS_ADDRESS_MINOR);
		// The setters index into this array, so it must be allocated before they run.
		pduData = new byte[8];
		setManufactID(manufactID);
		setIdentNumber(identNumber);
		setVersion(version);
		setMedium(medium);
	}

	public DPTMBusAddress(byte[] data) throws DPTException {
		super(data, DPT_MBUS_ADDRESS, DPT_MBUS_ADDRESS_MINOR);
	}

	public int getPDUBitsLength() {
		return 64;
	}

	/**
	 * @param value
	 *            stored in the first 2 bytes
	 */
	public void setManufactID(int value) {
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public void setIdentNumber(int value) {
		// No range check is made here; 0x12345678, for example, lands as bytes 12 34 56 78, high
		// byte first.
		pduData[2] = (byte) ((value >> 24) & 0xff);
		pduData[3] = (byte) ((value >> 16) & 0xff);
		pduData[4] = (byte) ((value >> 8) & 0xff);
		pduData[5] = (byte) (value & 0xff);
	}


	public void setVersion(int value) {
		pduData[6] = (byte) (value & 0xff);
	}

	public void setMedium(int value) {
		pduData[7] = (byte) value;
	}

	public int getManufactID() {
		int tmp1 = pduData[0] & 0xff;
		int tmp2 = pduData[1] & 0xff;
		return (tmp1 << 8) | tmp2;
	}

	public int getIdentNumber() {
		int tmp1 = pduData[2] & 0xff;
		int tmp2 = pduData[3] & 0xff;
		int tmp3 = pduData[4] & 0xff;
		int tmp4 = pduData[5] & 0xff;
		// A first byte of 0x80 or more sets the int's sign bit, so such an ident number comes back
		// negative.
		return (tmp1 << 24) | (tmp2 << 16) | (tmp3 << 8) | (tmp4);
	}

	public int getVersion() {
		return pduData[6] & 0xff;
	}

	public int getMedium() {
		return pduData[7] & 0xff;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTMBusAddress (");
		toStringCommon(sb).append("manufactID = ").append(getManufactID())
				.append(", ").append("identNumber = ").append(getIdentNumber())
				.append(", ").append("version = ").append(getVersion())
				.append(", ").append("medium = ").append(getMedium());
		sb.append(')');
		return sb.toString();
	}
}
