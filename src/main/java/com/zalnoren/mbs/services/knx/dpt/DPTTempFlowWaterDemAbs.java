/*
 * Holds a 16-bit flow temperature demand and eleven request flags in the four-byte buffer pduData.
 * Bytes 0 and 1 carry the temperature big-endian in 0.02 K steps. Byte 2 holds eight flags in bits
 * 0 to 7, and byte 3 holds three more in bits 0 to 2. Setters write straight into the buffer and
 * getters decode from it, so an instance built from raw bytes is read the same way as one built
 * from values.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Represents the DPT 210.100 type of KNX Specification.
 * Fields:
 * <li>tempFlowDem (int) - Flow Temperature Demand [0 ... 65535] step 0.02K
 * <li>demValid (boolean)
 * <li>absLoadPriority (boolean)
 * <li>shiftLoadPriority (boolean)
 * <li>maxTempLimit (boolean)
 * <li>minTempLimit (boolean)
 * <li>dhwReq (boolean)
 * <li>roomCtrlReq (boolean)
 * <li>ventReq (boolean)
 * <li>auxAllSeasonReq (boolean)
 * <li>systemPumpReq (boolean)
 * <li>emergDem (boolean)
 */
public class DPTTempFlowWaterDemAbs extends AbstractDPT {

	/**
	 * The DPT Value 100 Minor
	 */
	public static final int DPT_TEMPFLOW_WATERDEM_ABS_MINOR	= 100;

	public DPTTempFlowWaterDemAbs(int tempFlowDem, boolean demValid, boolean absLoadPriority, boolean shiftLoadPriority,
			boolean maxTempLimit, boolean minTempLimit, boolean dhwReq, boolean roomCtrlReq,
			boolean ventReq, boolean auxAllSeasonReq, boolean systemPumpReq, boolean emergDem) {
		super(DPT_TEMPFLOW_WATERDEM_ABS, DPT_TEMPFLOW_WATERDEM_ABS_MINOR);
		// Four bytes match the 32 bits of getPDUBitsLength, and the setters below index into this
		// array, so it must exist before they run; bits 3 to 7 of byte 3 are never set and stay
		// zero.
		pduData = new byte[4];
		
		setTempFlowDem(tempFlowDem);
		setDemValid(demValid);
		setAbsLoadPriority(absLoadPriority);
		setShiftLoadPriority(shiftLoadPriority);
		setMaxTempLimit(maxTempLimit);
		setMinTempLimit(minTempLimit);
		setDHWReq(dhwReq);
		setRoomCtrlReq(roomCtrlReq);
		setVentReq(ventReq);
		setAuxAllSeasonReq(auxAllSeasonReq);
		setSystemPumpReq(systemPumpReq);
		setEmergDem(emergDem);
	}

	/**
	 * The raw bytes go to the superclass as they are; no range or flag check runs here.
	 */
	public DPTTempFlowWaterDemAbs(byte[] data) throws DPTException {
		super(data, DPT_TEMPFLOW_WATERDEM_ABS, DPT_TEMPFLOW_WATERDEM_ABS_MINOR);
	}

	public int getPDUBitsLength() {
		return 32;
	}

	public int getTempFlowDem() {
		// The shift sign-extends byte 0, so the result is signed: bytes 0xFF, 0x9C give -256 | 156
		// = -100.
		int value = (pduData[0] << 8) | (pduData[1] & 0xff);
		return value;
	}

	public void setTempFlowDem(int value) {
		// The raw value divided by 50 is checked against -273.0 to 655.343 degrees. 32767 gives
		// 655.34 and is inside, 32768 gives 655.36 and is outside, and -13650 gives -273.0. For
		// example, 2150 means 43.0 and is stored as 0x08, 0x66.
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

	public void setMaxTempLimit(boolean value) {
		pduData[2] = setBit(pduData[2], 3, value);
	}

	public void setMinTempLimit(boolean value) {
		pduData[2] = setBit(pduData[2], 4, value);
	}

	public void setDHWReq(boolean value) {
		pduData[2] = setBit(pduData[2], 5, value);
	}

	public void setRoomCtrlReq(boolean value) {
		pduData[2] = setBit(pduData[2], 6, value);
	}

	public void setVentReq(boolean value) {
		pduData[2] = setBit(pduData[2], 7, value);
	}

	/**
	 * Byte 3 starts here at bit 0; systemPumpReq follows at bit 1 and emergDem at bit 2.
	 */
	public void setAuxAllSeasonReq(boolean value) {
		pduData[3] = setBit(pduData[3], 0, value);
	}

	public void setSystemPumpReq(boolean value) {
		pduData[3] = setBit(pduData[3], 1, value);
	}

	public void setEmergDem(boolean value) {
		pduData[3] = setBit(pduData[3], 2, value);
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

	public boolean isMaxTempLimit() {
		return isBitSet(pduData[2], 3);
	}

	public boolean isMinTempLimit() {
		return isBitSet(pduData[2], 4);
	}

	public boolean isDHWReq() {
		return isBitSet(pduData[2], 5);
	}

	public boolean isRoomCtrlReq() {
		return isBitSet(pduData[2], 6);
	}

	public boolean isVentReq() {
		return isBitSet(pduData[2], 7);
	}

	public boolean isAuxAllSeasonReq() {
		return isBitSet(pduData[3], 0);
	}

	public boolean isSystemPumpReq() {
		return isBitSet(pduData[3], 1);
	}

	public boolean isEmergDem() {
		return isBitSet(pduData[3], 2);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTTempFlowWaterDemAbs (");
		toStringCommon(sb)
		.append("tempFlowDem = ").append(getTempFlowDem()).append(", ")
		.append("demValid = ").append(isDemValid()).append(", ")
		.append("absLoadPriority = ").append(isAbsLoadPriority()).append(", ")
		.append("shiftLoadPriority = ").append(isShiftLoadPriority()).append(", ")
		.append("maxTempLimit = ").append(isMaxTempLimit()).append(", ")
		.append("minTempLimit = ").append(isMinTempLimit()).append(", ")
		.append("dhwReq = ").append(isDHWReq()).append(", ")
		.append("roomCtrlReq = ").append(isRoomCtrlReq()).append(", ")
		.append("ventReq = ").append(isVentReq()).append(", ")
		.append("auxAllSeasonReq = ").append(isAuxAllSeasonReq()).append(", ")
		.append("systemPumpReq = ").append(isSystemPumpReq()).append(", ")
		.append("emergDem = ").append(isEmergDem());
		sb.append(')');
		return  sb.toString();
	}
}
