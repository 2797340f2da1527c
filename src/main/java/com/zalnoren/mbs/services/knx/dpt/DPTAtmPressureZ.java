/*
 * Holds a 24-bit value in pduData. Bytes 0 and 1 hold a raw 16-bit atmospheric pressure with the
 * high byte first, and byte 2 holds a status/command byte. The value constructor fills both fields
 * through the setters, and the byte-array constructor passes the raw bytes to the base class.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Datapoint Type 203.015 - Atmospheric Pressure abs
 * 
 * <p> MAIN NUMBER: 203 <p> SUBNUMBERS: 15    015 - Atmospheric Pressure abs (AtmosphericPressure, StatusCommand)<p>
 * 
 */
public class DPTAtmPressureZ extends AbstractDPT {
	
	/**
	 * 203.015
	 */
	public static final int DPT_ATMPRESSURE_ABS_Z_MINOR = 15;
		
	/**
	 * Constructor
	 * 
	 * @param atmosphericPressure - raw value, value / 20 in [0..1200]
	 * @param statusCommand - [0..255]
	 */
	public DPTAtmPressureZ(int atmosphericPressure, int statusCommand) {
		super(DPT_ATMPRESSURE_ABS_Z, DPT_ATMPRESSURE_ABS_Z_MINOR);
		pduData = new byte[3];
		setAtmosphericPressure(atmosphericPressure);
		setStatusCommand(statusCommand);
	}

	public DPTAtmPressureZ(byte[] data) throws DPTException {
		super(data, DPT_ATMPRESSURE_ABS_Z, DPT_ATMPRESSURE_ABS_Z_MINOR);
	}
	
	public int getPDUBitsLength() {
		return 24;
	}

	public void setAtmosphericPressure(int atmosphericPressure) {
		// The raw value is divided by 20 before the 0..1200 check, so raw values from 0 to 24000
		// are accepted. For example, 20000 gives 1000.0 and is stored as 0x4E, 0x20.
		assertRange(0.0, 1200.0, atmosphericPressure / 20.0f);
		pduData[1] = (byte) (atmosphericPressure & 0xFF);
		pduData[0] = (byte) ((atmosphericPressure >> 8) & 0xFF);
	}
	
	public void setStatusCommand(int sc) {
		assertRange(0, 255, sc);
		pduData[2] = (byte) (sc & 0xFF);
	}
		
	public int getAtmosphericPressure() {
		// Masking with 0xFF00 drops the sign extension of a high byte of 0x80 or more, so the
		// result always falls between 0 and 65535.
		return ((pduData[0] << 8) & 0xFF00) | (pduData[1] & 0xFF);
	}

	public int getStatusCommand() {
		return pduData[2] & 0xFF;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTAtmPressureZ (");
		toStringCommon(sb)
		.append("atmosphericPressure = ").append(getAtmosphericPressure()).append(", ")
		.append("statusCommand = ").append(getStatusCommand());
		sb.append(')');
		return sb.toString();
	}
}
