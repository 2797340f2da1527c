/*
 * Packs a 16-bit unsigned delay time into bytes 0-1 and a signed 16-bit temperature into bytes
 * 2-3, both high byte first, with the minor fixed at 100. Each setter checks its range and writes
 * only its own two bytes.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * KNX DPT offering:
 *  PDU  - 4 Bytes                        
 * 
 * Contains information about the following datapoint types:
 *   HVAC Absolute Temperature with Time Delay (minor = 100)
 *   
 */
public class DPTTempHVACAbsNext extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for HVAC Absolute Temperature with Time Delay
	 */
	public static final int DPT_TEMP_HVAC_ABSNEXT_MINOR = 100;
	
	/**
	 * Constructs a new <code>DPTTempHVACAbsNext</code> object from
	 * the given delay time and temperature.
	 * 
	 * @param delayTime The value of the delay time
	 * @param temp The value of the temperature
	 */
	public DPTTempHVACAbsNext(int delayTime, int temp) {
		super(DPT_TEMP_HVAC_ABSNEXT, DPT_TEMP_HVAC_ABSNEXT_MINOR);
		// Allocated before the setters, which write into it.
		pduData = new byte[4];
		setDelayTime(delayTime);
		setTemp(temp);
	}

	/**
	 * Constructor a new <code>DPTTempHVACAbsNext</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTTempHVACAbsNext</code> object.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * four bytes.
	 */
	public DPTTempHVACAbsNext(byte[] data) throws DPTException {		
		super(data, DPT_TEMP_HVAC_ABSNEXT, DPT_TEMP_HVAC_ABSNEXT_MINOR);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 32;
	}
	
	/**
	 * Returns the delay time value
	 * @return The delay time value
	 */
	public int getDelayTime() {
		// Both bytes are masked, so the delay reads back unsigned; example: 300 is stored as 0x01,
		// 0x2C and read as 256 + 44.
		return (pduData[0] & 0xFF) << 8 | pduData[1] & 0xFF;
	}
	
	/**
	 * Sets the value of the delay time.
	 * @param delayTime The delay time value to set
	 * 
	 * @throws IllegalArgumentException if the passed delay time is
	 * below 0 or above 65535
	 */
	public void setDelayTime(int delayTime) {
		assertRange(0, 65535, delayTime);
		
		pduData[1] = (byte)(delayTime & 0x000000FF);
		pduData[0] = (byte)((delayTime >> 8) & 0x000000FF);
	}
	
	/**
	 * Sets the temperature. The minimum and maximum values are taken from 
	 * KNX SPEC.
	 * @param temp The new temperature value
	 * 
	 * @throws IllegalArgumentException If the passed temperature is
	 * below -273 or above 655.343
	 */
	public void setTemp(int temp) {		
		// The raw value is divided by 50 before the check, so accepted raw values run from -13650
		// up to 32767 (655.343 * 50 = 32767.15), within signed 16 bits.
		assertRange(-273.0, 655.343, temp / 50.0f);
		
		pduData[3] = (byte)(temp & 0x000000FF);
		// The arithmetic shift carries the sign into the high byte.
		pduData[2] = (byte)(temp >> 8);
	}
	
	/**
	 * Returns the temperature value
	 * @return The temperature value
	 */
	public int getTemp() {
		// The high byte is not masked, so its sign extends; example: -100 is stored as 0xFF, 0x9C
		// and read as -256 + 156 = -100.
		return pduData[2] << 8 | pduData[3] & 0xFF;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {		
		StringBuffer sb = new StringBuffer();
        sb.append("DPTTempHVACAbsNext (");
        toStringCommon(sb).append(
        	   "delayTime = " ).append(getDelayTime()).append(", ").append(
        	   "temp = " ).append(getTemp());
        sb.append(')');
        return sb.toString();
	}
	
}
