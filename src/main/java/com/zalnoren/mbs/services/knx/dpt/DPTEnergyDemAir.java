package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapont Type The Energy Demand Air.
 * 
 * @see DPTException
 */
public class DPTEnergyDemAir extends AbstractDPT {
	
	/**
	 * The minor Datapoint Type identifier for this class.
	 */
	public static final int DPT_ENERGY_DEM_AIR_MINOR = 100;
	
	/**
	 * Creates an instance of the Datapoint Type Energy Demand Air with the specified parameters. 
	 * 
	 * @param energyDem The Energy Demand of this Datapoint Type. 
	 * 
	 * @param contrModeAct The controller mode of the Datapoint Type. 
	 *  
	 * @param hvacEmergMode The HVAC emergency mode of the Datapoint Type. 
	 */
	public DPTEnergyDemAir(int energyDem, int contrModeAct, int hvacEmergMode) {
		
		// Minor 100 is also used by DPTEnergyDemWater and DPTHeatCoolZ, each under a different
		// type number.
		super(DPT_ENERGY_DEM_AIR, DPT_ENERGY_DEM_AIR_MINOR);
		
		// Byte 0 holds the signed energy demand, byte 1 the controller mode and byte 2 the
		// emergency mode. The buffer is allocated before the setters write.
		pduData = new byte[3];
		
		setEnergyDem(energyDem);
		setContrModeAct(contrModeAct);
		setHVACEmergMode(hvacEmergMode);
	}
	
	/**
	 * Creates an instance of the Datapoint Type Energy Demand Air from the specified PDU datapoint. 
	 * 
	 * @param data the PDU datapoint.
	 * 
	 * @throws DPTException if the minor Datapoint Type identifier is not correct or  
	 * the data are with wrong length.
	 */
	public DPTEnergyDemAir(byte[] data) throws DPTException {
		
		super(data, DPT_ENERGY_DEM_AIR, DPT_ENERGY_DEM_AIR_MINOR);
	}
	
	/**
	 * Returns the length of the PDU data in bits.
	 * 
	 * @return the length of the PDU data in bits.
	 */
	public int getPDUBitsLength() {
		
		return 24;
	}
	
	/**
	 * Sets the Energy Demand.
	 * 
	 * @param value the Energy Demand to set.
	 */
	public void setEnergyDem(int value) {
		
		AbstractDPT.assertRange(-100, 100, value);
		// No mask is needed: -100 to 100 fits a signed byte, so -5 is stored as 0xFB.
		pduData[0] = (byte) value;
	}
	
	/**
	 * Sets the controller mode.
	 * 
	 * @param value the controller mode to set.
	 */
	public void setContrModeAct(int value) {

		AbstractDPT.assertRange(0, 255, value);
		pduData[1] = (byte) (value & 0xFF);
	}
	
	/**
	 * Sets the HVAC emergency mode.
	 * 
	 * @param value the HVAC emergency mode to set.
	 */
	public void setHVACEmergMode(int value) {

		AbstractDPT.assertRange(0, 255, value);
		pduData[2] = (byte) (value & 0xFF);
	}
	
	/**
	 * Returns the Energy Demand.
	 * 
	 * @return the Energy Demand.
	 */
	public byte getEnergyDem() {
		
		// Returned as a signed byte so negative demands keep their sign; unlike the other getters
		// it is not masked.
		return pduData[0];
	}
	
	/**
	 * Returns the controller mode.
	 * 
	 * @return the controller mode.
	 */
	public int getContrModeAct() {
		
		// Masked so that 200 reads back as 200 rather than -56.
		return pduData[1] & 0xFF;
	}
	
	/**
	 * Returns the HVAC emergency mode.
	 * 
	 * @return the HVAC emergency mode.
	 */
	public int getHVACEmergMode() {
		
		return pduData[2] & 0xFF;
	}
	
	/**
	 * Returns the string representation of this Datapoint Type. The presentation is:
	 * DPTEnergyDemAir ({@link AbstractDPT#toStringCommon()} +
	 * &quot;energyDem = [energyDem] &quot; +&quot;, contrModeAir = [contrModeAir],&quot; + 
	 * &quot;hvacEmergMode = [hvacEmergMode]&quot;). 
	 * 
	 * @see java.lang.Object#toString()
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		buff.append("DPTEnergyDemAir (");
		toStringCommon(buff)
		.append("energyDem = ").append(getEnergyDem()).append(", ")
		.append("contrModeAir = ").append(getContrModeAct()).append(", ")
		.append("hvacEmergMode = ").append(getHVACEmergMode());
		buff.append(')');
		
		return buff.toString();
	}
}
