/*
 * Holds a 16-bit room temperature demand and four flags in the three-byte buffer pduData, which
 * every accessor reads or writes in place. Bytes 0 and 1 hold the temperature big-endian in 0.02 K
 * steps. Byte 2 holds demValid, absLoadPriority, shiftLoadPriority and emergDem in bits 0 to 3.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Represents the DPT 209.101 type of KNX specification.
 * Fields:
 * <li>tempRoomDem (int) - Room Temperature Demand [0 ... 65535] step 0.02K
 * <li>demValid (boolean)
 * <li>absLoadPriority (boolean)
 * <li>shiftLoadPriority (boolean)
 * <li>emergDem (boolean)
 */
public class DPTTempRoomDemAbs extends AbstractDPT {

	/**
	 * The DPT Value 101 Minor
	 */
	public static final int	DPT_TEMPROOMDEM_ABS_MINOR = 101;

	public DPTTempRoomDemAbs(int tempRoomDem, boolean demValid, boolean absLoadPriority, boolean shiftLoadPriority,
			boolean emergDem) {
		super(DPT_TEMPROOMDEM_ABS, DPT_TEMPROOMDEM_ABS_MINOR);
		// Three bytes match the 24 bits of getPDUBitsLength; bits 4 to 7 of byte 2 stay zero
		// because no setter touches them.
		pduData = new byte[3];
		
		setTempRoomDem(tempRoomDem);
		setDemValid(demValid);
		setAbsLoadPriority(absLoadPriority);
		setShiftLoadPriority(shiftLoadPriority);
		setEmergDem(emergDem);
	}

	public DPTTempRoomDemAbs(byte[] data) throws DPTException {
		super(data, DPT_TEMPROOMDEM_ABS, DPT_TEMPROOMDEM_ABS_MINOR);
	}

	public int getPDUBitsLength() {
		return 24;
	}

	public int getTempRoomDem() {
		// Byte 0 is sign-extended, so a stored negative comes back negative: -50 is stored as
		// 0xFF, 0xCE and reads back as -256 + 206 = -50.
		int value = (pduData[0] << 8) | (pduData[1] & 0xff);
		return value;
	}

	public void setTempRoomDem(int value) {
		// The value divided by 50 must lie within -273.0 to 655.343 degrees, which covers raw
		// values from -13650 up to 32767. For example, 1000 means 20.0 and is stored as 0x03,
		// 0xE8.
		assertRange(-273.0, 655.343, (float)value / 50);
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public void setDemValid(boolean value) {
		pduData[2] = setBit(pduData[2], 0, value);
	}

	public void setAbsLoadPriority(boolean value) {
		pduData[2] = setBit(pduData[2], 1, value);
	}

	public void setShiftLoadPriority(boolean value) {
		pduData[2] = setBit(pduData[2], 2, value);
	}

	public void setEmergDem(boolean value) {
		pduData[2] = setBit(pduData[2], 3, value);
	}
	
	public boolean isDemValid() {
		return isBitSet(pduData[2], 0);
	}
	
	public boolean isAbsLoadPriority() {
		return isBitSet(pduData[2], 1);
	}
	
	public boolean isShiftLoadPriority() {
		return isBitSet(pduData[2], 2);
	}
	
	public boolean isEmergDem() {
		return isBitSet(pduData[2], 3);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTTempRoomDemAbs (");
		toStringCommon(sb)
		.append("tempRoomDem = ").append(getTempRoomDem()).append(", ")
		.append("demValid = ").append(isDemValid()).append(", ")
		.append("absLoadPriority = ").append(isAbsLoadPriority()).append(", ")
		.append("shiftLoadPriority = ").append(isShiftLoadPriority()).append(", ")
		.append("emergDem = ").append(isEmergDem());
		sb.append(')');
		return sb.toString();
	}
}
