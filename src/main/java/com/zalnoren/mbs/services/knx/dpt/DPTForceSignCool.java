package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapoint Type Force Sign Cool. 
 * 
 * @see DPTException
 */
public class DPTForceSignCool extends AbstractDPT {
	
	/**
	 * The minor Datapoint identifier for this class.
	 */
	public static final int DPT_FORCESIGN_COOL_MINOR = 101;

	/**
	 * Creates an instance of the Datapoint Type Force Sign Cool with the specified parameters. 
	 * 
	 * @param forceRequest The force request state.
	 */	
	public DPTForceSignCool(boolean forceRequest) {
		
		// Type 21 with minor 101; force request uses bit index 0, as in DPTForceSign.
		super(DPT_FORCESIGN_COOL, DPT_FORCESIGN_COOL_MINOR);
		
		// Only bit index 0 is used; the other seven bits stay zero for an instance built from
		// values.
		pduData = new byte[1];
		
		setForceRequest(forceRequest);
	}
	
	/**
	 * Creates an instance of the Datapoint Type Force Sign Cool from the specified PDU 
	 * datapoint. 
	 * 
	 * @param data the PDU datapoint.
	 * 
	 * @throws DPTException if the minor datapoint identifier is not correct or 
	 * the length of the data is wrong.
	 */
	public DPTForceSignCool(byte[] data) throws DPTException {
		
		super(data, DPT_FORCESIGN_COOL, DPT_FORCESIGN_COOL_MINOR);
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
		
		// setBit returns the changed byte, and storing it back is what updates the buffer.
		pduData[0] = AbstractDPT.setBit(pduData[0], 0, value);
	}
	
	/**
	 * Returns the force request state. 
	 * 
	 * @return the force request state.
	 */
	public boolean isForceRequest() {
		
		return AbstractDPT.isBitSet(pduData[0], 0);
	}
	
	/**
	 * Returns the string representation of this Datapoint Type. The presentation is: 
	 * DPTForceSignCool ({@link AbstractDPT#toStringCommon()} + 
	 * &quot;forceRequest = [forceRequest]&quot;).
	 * 
	 * @see java.lang.Object#toString()
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {

		StringBuffer buff = new StringBuffer();
		buff.append("DPTForceSignCool (");
		toStringCommon(buff)
		.append("forceRequest = ").append(isForceRequest());
		buff.append(')');
		
		return buff.toString();
	}	
}
