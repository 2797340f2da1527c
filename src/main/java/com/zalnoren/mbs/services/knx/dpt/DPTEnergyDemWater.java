package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapont Type The Energy Demand Water. 
 * 
 * @see DPTException
 */
public class DPTEnergyDemWater extends AbstractDPT {
	
	/**
	 * The minor Datapoint Type identifier for this class. 
	 */
	public static final int DPT_ENERGY_DEM_WATER_MINOR = 100;
	
	/**
	 * Creates an instance of the Datapoint Type Energy Demand Water with the specified parameters. 
	 * 
	 * @param energyDem The Energy Demand of this Datapoint Type. 
	 * 
	 * @param contrModeAct The controller mode of the Datapoint Type. 
	 */
	public DPTEnergyDemWater(int energyDem, int contrModeAct) {
		
		super(DPT_ENERGY_DEM_WATER, DPT_ENERGY_DEM_WATER_MINOR);
		
		// Byte 0 holds the energy demand and byte 1 the controller mode. The buffer is allocated
		// before the setters write.
		pduData = new byte[2];
		
		setEnergyDem(energyDem);
		setContrModeAct(contrModeAct);
	}
	
	/**
	 * Creates an instance of the Datapoint Type Energy Demand Water from the specified PDU datapoint. 
	 * 
	 * @param data the PDU datapoint.
	 * 
	 * @throws DPTException if the minor Datapoint Type identification is not correct or 
	 * the length of the data is wrong.
	 */
	public DPTEnergyDemWater(byte[] data) throws DPTException {
		
		super(data, DPT_ENERGY_DEM_WATER, DPT_ENERGY_DEM_WATER_MINOR);
	}
	
	/**
	 * Returns the length of the PDU data in bits. 
	 * 
	 * @return the length of the PDU data in bits.
	 */
	public int getPDUBitsLength() {
		
		return 16;
	}
	
	/**
	 * Sets the Energy Demand. 
	 * 
	 * @param value the Energy Demand to set.
	 */
	public void setEnergyDem(int value) {
		
		AbstractDPT.assertRange(0, 100, value);
		// Unsigned here, 0 to 100, unlike the -100 to 100 of DPTEnergyDemAir.
		pduData[0] = (byte) (value & 0xFF);
	}
	
	/**
	 *  Sets the controller mode. 
	 * 
	 * @param value the controller mode to set.
	 */
	public void setContrModeAct(int value) {
		
		AbstractDPT.assertRange(0, 255, value);
		pduData[1] = (byte) (value & 0xFF);
	}
	
	/**
	 * Returns the Energy Demand. 
	 * 
	 * @return the Energy Demand.
	 */
	public int getEnergyDem() {
		
		// The mask keeps values from received data non-negative, so a byte 0xFF reads as 255.
		return pduData[0] & 0xFF;
	}
	
	/**
	 *  Returns the controller mode. 
	 * 
	 * @return the controller mode.
	 */
	public int getContrModeAct() {
		
		return pduData[1] & 0xFF;
	}
	
	/**
	 * Returns the string representation of this Datapoint Type. The presentation is: 
	 * DPTEnergyDemWater ({@link AbstractDPT#toStringCommon()} + &quot;enegyDem = [enegyDem], &quot; +
	 * &quot;contrModeAct = [contModeAct]&quot;). 
	 * 
	 * @see java.lang.Object#toString()
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		buff.append("DPTEnergyDemWater (");
		toStringCommon(buff)
		.append("enegyDem = ").append(getEnergyDem()).append(", ")
		.append("contrModeAct = ").append(getContrModeAct());
		buff.append(')');
		
		return buff.toString();
	}
}
