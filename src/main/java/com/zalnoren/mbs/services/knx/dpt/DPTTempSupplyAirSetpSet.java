/*
 * Packs two signed 16-bit temperature setpoints and two one-byte modes into a six-byte payload:
 * cooling in bytes 0-1 and heating in bytes 2-3, high byte first, control mode in byte 4 and
 * emergency mode in byte 5. The minor is fixed at 100. Each setter checks its argument and writes
 * only its own bytes, so they do not depend on each other's order. The getters sign-extend the
 * temperatures and read the modes unsigned.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * KNX DPT offering:
 *  PDU  - 6 Bytes                        
 * 
 * Contains information about the following datapoint types:
 *   Supply Air Temperature Setpoint Set (minor = 100)
 *   
 */
public class DPTTempSupplyAirSetpSet extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for Supply Air Temperature Setpoint Set
	 */
	public static final int DPT_TEMPSUPPLY_AIR_SETP_SET_MINOR = 100;
	
	/**
	 * Constructs a new <code>DPTTempSupplyAirSetpSet</code> object from
	 * the given parameters.
	 * 
	 * @param tempSetpCooling The value of the temperature set point cooling
	 * @param tempSetpHeating The value of the temperature set point heating
	 * @param contrModeAct The value of the current control mode
	 * @param hvacEmergMode The value of the HVAC emmergency mode
	 */
	public DPTTempSupplyAirSetpSet(int tempSetpCooling, int tempSetpHeating,
								   int contrModeAct, int hvacEmergMode) {
		super(DPT_TEMPSUPPLY_AIR_SETP_SET, DPT_TEMPSUPPLY_AIR_SETP_SET_MINOR);
		
		// All six bytes exist before the setters run, since each writes straight into its slots.
		pduData = new byte[6];
		setTempSetpCooling(tempSetpCooling);
		setTempSetpHeating(tempSetpHeating);
		setContrModeAct(contrModeAct);
		setHVACEmergMode(hvacEmergMode);
	}	
	
	/**
	 * Constructor a new <code>DPTTempSupplyAirSetpSet</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTTempSupplyAirSetpSet</code> object.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * six bytes.
	 */
	public DPTTempSupplyAirSetpSet(byte[] data) throws DPTException {		
		super(data, DPT_TEMPSUPPLY_AIR_SETP_SET, DPT_TEMPSUPPLY_AIR_SETP_SET_MINOR);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 48;
	}
	
	/**
	 * Sets the value of the temperature set point cooling
	 * @param temp The value of the temperature set point
	 * cooling to set
	 * 
	 * @throws IllegalArgumentException if the passed cooling temperature
	 * is below -273 or above 655.343
	 */
	public void setTempSetpCooling(int temp) {
		// The check applies to temp / 50, so raw values from -13650 to 32767 pass, and these fit
		// signed 16 bits.
		assertRange(-273.0, 655.343, temp / 50.0f);
		
		pduData[1] = (byte)(temp & 0x000000FF);
		// The high byte goes first; the arithmetic shift carries the sign for negative setpoints.
		pduData[0] = (byte)(temp >> 8);
	}
	
	/**
	 * Sets the value of the temperature set point heating
	 * @param temp The value of the temperature set point 
	 * heating to set
	 *
	 * @throws IllegalArgumentException if the passed heating temperature
	 * is below -273 or above 655.343
	 */
	public void setTempSetpHeating(int temp) {
		// Same scale and bounds as the cooling setpoint, stored in bytes 2 and 3.
		assertRange(-273.0, 655.343, temp / 50.0f);
		
		pduData[3] = (byte)(temp & 0x000000FF);
		pduData[2] = (byte)(temp >> 8);
	}
	
	/**
	 * Sets the value of the current control mode.
	 * @param mode The value of the current control mode to set
	 * 
	 * @throws IllegalArgumentException if the passed control mode
	 * is below 0 or above 255.
	 */
	public void setContrModeAct(int mode) {		
		assertRange(0, 255, mode);
		
		// After the 0..255 check the mask changes nothing, but values above 127 are kept as
		// negative Java bytes.
		pduData[4] = (byte)(mode & 0x000000FF);
	}
	
	/**
	 * Sets the value of the current HVAC emergency mode
	 * @param mode The value of the current HVAC emergency mode
	 * 
	 * @throws IllegalArgumentException if the passed HVAC emergency mode
	 * is below 0 or above 255.
	 */
	public void setHVACEmergMode(int mode) {	
		assertRange(0, 255, mode);
		
		pduData[5] = (byte)(mode & 0x000000FF);
	}
	
	/**
	 * Returns the temperature set point cooling value
	 * @return The temperature set point cooling value
	 */
	public int getTempSetpCooling() {
		// Only the low byte is masked, so the high byte's sign carries into the result; example:
		// 0xFE, 0x0C reads as -512 + 12 = -500.
		return pduData[0] << 8 | pduData[1] & 0x000000FF;
	}
	
	/**
	 * Returns the temperature set point heating value
	 * @return The temperature set point heating value
	 */
	public int getTempSetpHeating() {		
		return pduData[2] << 8 | pduData[3] & 0x000000FF;
	}
	
	/**
	 * Returns the current control mode value
	 * @return The current control mode value
	 */
	public int getContrModeAct() {
		// Masking turns the signed byte back into 0..255, so a stored 200 does not read as -56.
		return pduData[4] & 0x000000FF;
	}
	
	/**
	 * Returns the current HVAC emergency mode
	 * @return The current HVAC emergency mode value
	 */
	public int getHVACEmergMode() {
		return pduData[5] & 0x000000FF;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {		
		StringBuffer sb = new StringBuffer();
        sb.append("DPTTempSupplyAirSetpSet (");
        toStringCommon(sb).append(
        	   "tempSetpCooling = " ).append(getTempSetpCooling()).append(", ").append(
        	   "tempSetpHeating = " ).append(getTempSetpHeating()).append(", ").append(
        	   "contrModeAir = " ).append(getContrModeAct()).append(", ").append(
        	   "hvacEmergMode = " ).append(getHVACEmergMode());
        sb.append(')');
        return sb.toString();
	}
}
