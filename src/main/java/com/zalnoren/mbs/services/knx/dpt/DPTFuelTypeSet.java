package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapont Type Fuel Type Set. 
 * 
 * @see DPTException
 */
public class DPTFuelTypeSet extends AbstractDPT {
	
	/**
	 * The minor Datapoint Type identifier for this class.
	 */
	public static final int DPT_FUELTYPE_SET_MINOR = 104;
	
	/**
	 * Creates an instance of the Datapoint Type Fuel Type Set with the specified parameters. 
	 * 
	 * @param oil The oil state.
	 * 
	 * @param gas The gas state.
	 * 
	 * @param solidState The solid state state.
	 */
	public DPTFuelTypeSet(boolean oil, boolean gas, boolean solidState) {
		
		// Type 21 with minor 104. Oil, gas and solid state are independent bits, so any mix can be
		// set, including none or all three.
		super(DPT_FUELTYPE_SET, DPT_FUELTYPE_SET_MINOR);
		
		// One byte, of which only bit indexes 0 to 2 are used.
		pduData = new byte[1];
		
		setOil(oil);
		setGas(gas);
		setSolidState(solidState);
	}
	
	/**
	 * Creates an instance of the Datapoint Type Fuel Type Set from the specified 
	 * PDU datapoint. 
	 * 
	 * @param data the PDU datapoint.
	 * 
	 * @throws DPTException if the minor Datapoint identifier is not correct or 
	 * the length of the data is wrong. 
	 */
	public DPTFuelTypeSet(byte[] data) throws DPTException {
		
		super(data, DPT_FUELTYPE_SET, DPT_FUELTYPE_SET_MINOR);
	}
	
	/**
	 * Returns the length of the PDU data in bits. 
	 * 
	 * @return the length of the PDU data in bits.
	 */
	public int getPDUBitsLength() {
		
		return 8;
	}
	
	/**
	 * Sets the oil state. 
	 * 
	 * @param value the oil state to set.
	 */
	public void setOil(boolean value) {
		
		// setBit gets the byte by value and returns the changed byte, so the result must be
		// assigned back.
		pduData[0] = AbstractDPT.setBit(pduData[0], 0, value);
	}
	
	/**
	 * Sets the gas state. 
	 * 
	 * @param value the gas state to set.
	 */
	public void setGas(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 1, value);
	}
	
	/**
	 * Sets the solid state state. 
	 * 
	 * @param value the solid state state to set. 
	 */
	public void setSolidState(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 2, value);
	}
	
	/**
	 * Returns the oil state.
	 * 
	 * @return the oil state.
	 */
	public boolean isOil() {
		
		return AbstractDPT.isBitSet(pduData[0], 0);
	}
	
	/**
	 * Returns the gas state.
	 * 
	 * @return the gas state.
	 */
	public boolean isGas() {
		
		return AbstractDPT.isBitSet(pduData[0], 1);
	}
	
	/**
	 * Returns the solid state state.
	 * 
	 * @return the solid state state.
	 */
	public boolean isSolidState() {
		
		return AbstractDPT.isBitSet(pduData[0], 2);
	}
	
	/**
	 * Returns the string representation of this Datapoint. The presentation is:
	 * DPTFuelTypeSet ({@link AbstractDPT#toStringCommon()} +
	 * &quot;oil = [oil]&quot; + &quot;gas = [gas]&quot; + &quot;solidState = 
	 * [solidState]&quot;). 
	 * 
	 * @see java.lang.Object#toString()
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {

		StringBuffer buff = new StringBuffer();
		buff.append("DPTFuelTypeSet (");
		toStringCommon(buff)
		.append("oil = ").append(isOil()).append(", ")
		.append("gas = ").append(isGas()).append(", ")
		.append("solidState = ").append(isSolidState());
		buff.append(')');
		
		return buff.toString();
	}
}
