package com.zalnoren.mbs.services.knx.dpt;

/**
 *  This class represents and handles the KNX Datapont Type Heat Cool Zulu. 
 * 
 * @see DPTException
 */
public class DPTHeatCoolZ extends AbstractDPT {
	
	/**
	 * The minor Datapoint Type identifier for this class.
	 */
	public static final int DPT_HEAT_COOL_Z_MINOR = 100;
	
	/**
	 * Creates an instance of the Datapoint Type Heat or Cool Zulu with specified parameters.
	 * 
	 * @param heatCool the state of the heating or cooling of this Datapoint Type. 
	 * 
	 * @param statusCommand  the command and the status of this Datapoint Type.
	 */
	public DPTHeatCoolZ(boolean heatCool, int statusCommand) {
		
		// Minor 100 is also used by DPTEnergyDemAir and DPTEnergyDemWater under other type
		// numbers.
		super(DPT_HEAT_COOL_Z, DPT_HEAT_COOL_Z_MINOR);
		
		// Byte 0 holds the heat or cool flag at bit index 0, and byte 1 holds status and command,
		// giving the 16 bits of getPDUBitsLength.
		pduData = new byte[2];
		
		setHeatCool(heatCool);
		setStatusCommand(statusCommand);
	}
	
	/**
	 * Creates an instance of the Datapoint Type Heat or Cool Zulu from the specified PDU 
	 * datapoint. 
	 * 
	 * @param data the PDU datapoint. 
	 * 
	 * @throws DPTException if the minor Datapoint identifier is not correct or the length of the 
	 * data is wrong. 
	 */
	public DPTHeatCoolZ(byte[] data) throws DPTException {
		
		super(data, DPT_HEAT_COOL_Z, DPT_HEAT_COOL_Z_MINOR);
	}
	
	
	/**
	 * Sets the state of the heating or cooling.
	 * 
	 * @param value the state of the heating or cooling state to set.
	 */
	public void setHeatCool(boolean value) {
		
		// Only bit index 0 of byte 0 is written; the other bits keep their values.
		pduData[0] = AbstractDPT.setBit(pduData[0], 0, value);
	}
	
	/**
	 * Sets the command and the status.
	 * 
	 * @param statusCommand the command and the status to set.
	 */
	public void setStatusCommand(int statusCommand) {
		
		AbstractDPT.assertRange(0, 255, statusCommand);
		// 0 to 255 is one unsigned byte; the getter masks it, so 255 reads back as 255 and not -1.
		pduData[1] = (byte) (statusCommand & 0xFF);
	}
	
	/**
	 * Returns the state of the heating or cooling state of this Datapoint Type.
	 * 
	 * @return the state of the heating or cooling state of this Datapoint Type.
	 */
	public boolean isHeatCool() {
		
		return AbstractDPT.isBitSet(pduData[0], 0);
	}

	/**
	 * Returns the command and status of this Datapoint Type.
	 * 
	 * @return the command and status of this Datapoint Type.
	 */
	public int getStatusCommand() {
		 
		return pduData[1] & 0xFF;
	}
	
	/**
	 * Returns the length of the PDU data in bits. The length is 16 bits.
	 * 
	 * @return the length of the PDU data in bits. The length is 16 bits. 
	 */
	public int getPDUBitsLength() {
		
		return 16;
	}
	
	/**
	 * Returns the string representation of this Dapoint Type. The presentation is:
	 * DPTHeatCoolZ ({@link AbstractDPT#toStringCommon()} + 
	 * &quot;heatCool = [heatCool]&quot; + &quot;statusCommand =
	 * [statusCommand]&quot;).
	 * 
	 * @see AbstractDPT#toStringCommon()
	 */ 
	public String toString() {

		StringBuffer buff = new StringBuffer();
		buff.append("DPTHeatCoolZ (");
		toStringCommon(buff)
		.append("heatCool = ").append(isHeatCool()).append(", ")
		.append("statusCommand = ").append(getStatusCommand());
		buff.append(')');
		
		return buff.toString();
	}
}
