package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapoint Type Force Sign. 
 * 
 * @see DPTException
 */
public class DPTForceSign extends AbstractDPT {
	
	/**
	 * The minor Datapoint Type identifier for this class.
	 */
	public static final int DPT_FORCESIGN_MINOR = 100;
	/**
	 * Creates an instance of the Datapoint Type Force Sign with the specified parameters. 
	 * 
	 * @param forceRequest The force request state.
	 * 
	 * @param protection The forced state of the protection settings.
	 * 
	 * @param overSupply The oversupply state.
	 * 
	 * @param overrun The overrun state.
	 * 
	 * @param dhwNorm The DHW normal state.
	 * 
	 * @param dhwLegio The DHW Legionella state.
	 * 
	 * @param roomHConf The room confort state.
	 * 
	 * @param roomHMax The room maximum state. 
	 */
	public DPTForceSign(boolean forceRequest, boolean protection, boolean overSupply, boolean overrun,
			boolean dhwNorm, boolean dhwLegio, boolean roomHConf, boolean roomHMax) {
	
		// Shares type number 21 with DPTDeviceControl, DPTForceSignCool and DPTFuelTypeSet; minor
		// 100 separates it from them.
		super(DPT_FORCESIGN, DPT_FORCESIGN_MINOR);
		
		// The eight flags fill the whole byte, from bit index 0 for force request to index 7 for
		// room maximum.
		pduData = new byte[1];
		
		// Each setter changes only its own bit, so these calls can run in any order.
		setForceRequest(forceRequest);
		setProtection(protection);
		setOverSupply(overSupply);
		setOverrun(overrun);
		setDHWNorm(dhwNorm);
		setDHWLegio(dhwLegio);
		setRoomHConf(roomHConf);
		setRoomHMax(roomHMax);
	}
	
	/**
	 * Creates an instance of the Datapoint Type Force Sign from the specified PDU datapoint. 
	 * 
	 * @param data the PDU datapoint.
	 * 
	 * @throws DPTException if the minor Datapoint Type identifier is not correct or  
	 * the data are with wrong length.
	 */
	public DPTForceSign(byte[] data) throws DPTException {
		
		super(data, DPT_FORCESIGN, DPT_FORCESIGN_MINOR);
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
	 * Sets the force request state.
	 * 
	 * @param value the force request state.
	 */
	public void setForceRequest(boolean value) {
		
		// setBit gets the byte by value and returns the changed byte, so the result must be
		// assigned back or the change is lost.
		pduData[0] = AbstractDPT.setBit(pduData[0], 0, value);
	}
	
	/**
	 * Sets the protection state.
	 * 
	 * @param value the protection state to set.
	 */
	public void setProtection(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 1, value);
	}
	
	/**
	 * Sets the oversupply state.
	 * 
	 * @param value the oversupply state to set. 
	 */
	public void setOverSupply(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 2, value);
	}
	
	/**
	 * Sets the overrun state.
	 * 
	 * @param value the overrun state to set. 
	 */
	public void setOverrun(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 3, value);
	}
	
	/**
	 * Sets the DHW normal state.
	 * 
	 * @param value the DHW normal state to set.
	 */
	public void setDHWNorm(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 4, value);
	}
	
	/**
	 * Sets the DHW Legionella State.
	 * 
	 * @param value the DHW Legionella state to set.
	 */
	public void setDHWLegio(boolean value) {	
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 5, value);
	}
	
	/**
	 * Sets the room conford state.
	 * 
	 * @param value the room confort state to set. 
	 */
	public void setRoomHConf(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 6, value);
	}
	
	/**
	 * Sets the room maximum state.
	 * 
	 * @param value the room maximum state to set. 
	 */
	public void setRoomHMax(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 7, value);
	}
	
	/**
	 * Returns the force request state.
	 * 
	 * @return the force request state.
	 */
	public boolean isForceRequest() {
		
		// Reads index 0, the same bit setForceRequest writes; each setter and getter pair must
		// keep the same index.
		return AbstractDPT.isBitSet(pduData[0], 0);
	}
	
	/**
	 * Returns the protection state.
	 * 
	 * @return the protection state.
	 */
	public boolean isProtection() {

		return AbstractDPT.isBitSet(pduData[0], 1);
	}
	
	/**
	 * Returns the oversupply state.
	 * 
	 * @return the oversupply state.
	 */
	public boolean isOversupply() {
		
		return AbstractDPT.isBitSet(pduData[0], 2);
	}
	
	/**
	 * Returns the overrun state.
	 * 
	 * @return the overrun state.
	 */
	public boolean isOverrun() {
		
		return AbstractDPT.isBitSet(pduData[0], 3);
	}
	
	/**
	 * Returns the DHW normal state.
	 * 
	 * @return the DHW normal state.
	 */
	public boolean isDHWNorm() {
		
		return AbstractDPT.isBitSet(pduData[0], 4);
	}
	
	/**
	 * Returns the DHW Legionella state.
	 * 
	 * @return the DHW Legionella state.
	 */
	public boolean isDHWLegio() {
		
		return AbstractDPT.isBitSet(pduData[0], 5);
	}
	
	/**
	 * Returns the room confort state.
	 * 
	 * @return the room confort state.
	 */
	public boolean isRoomHConf() {

		return AbstractDPT.isBitSet(pduData[0], 6);
	}
	
	/**
	 * Returns the room maximum state.
	 * 
	 * @return the room maximum state.
	 */
	public boolean isRoomHMax() {
		
		return AbstractDPT.isBitSet(pduData[0], 7);
	}
	
	/**
	 * Returns the string representation of this Datapoint. The presentation is:
	 * DPTForceSign ({@link AbstractDPT#toStringCommon()}+  
	 * &quot;forceRequest = [forceRequest], &quot; + &quot;protection = [protection]
	 * , &quot; +&quot;oversupply = [oversupply], &quot; + &quot;overrun = [overrun],
	 * &quot; + &quot;dhwNorm = [dhwNorm], dhwLegio = [dhwLegio], &quot; + 
	 * &quot;roomHConf = [roomHConf], roomHMax = [roomHMax]&quot;).  
	 *   
	 * @see java.lang.Object#toString()
	 * @see AbstractDPT#toStringCommon() 
	 */
	public String toString() {

		// Every flag is read through its getter, so received data print the same way as data built
		// from values.
		StringBuffer buff = new StringBuffer();
		buff.append("DPTForceSign (");
		toStringCommon(buff)
		.append("forceRequest = ").append(isForceRequest()).append(", ")
		.append("protection = ").append(isProtection()).append(", ")
		.append("oversupply = ").append(isOversupply()).append(", ")
		.append("overrun = ").append(isOverrun()).append(", ")
		.append("dhwNorm = ").append(isDHWNorm()).append(", ")
		.append("dhwLegio = ").append(isDHWLegio()).append(", ")
		.append("roomHConf = ").append(isRoomHConf()).append(", ")
		.append("roomHMax = ").append(isRoomHMax());
		buff.append(')');
		
		return buff.toString();
	}
}
