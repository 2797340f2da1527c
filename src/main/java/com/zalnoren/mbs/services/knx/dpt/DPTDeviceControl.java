package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapoint Type Device Control. 
 * 
 * @see DPTException
 */
public class DPTDeviceControl extends AbstractDPT {

	/**
	 * The minor Datapoint identifier for this class.
	 */
	public static final int DPT_DEVICE_CONTROL_MINOR = 2;

	
	/**
	 * Creates an instance of the Datapoint Type Device Control with the specified 
	 * parameters.
	 * 
	 * @param userStopped the user stopped state. 
	 * 
	 * @param ownIA the own individual address state.
	 * 
	 * @param verifyMode the verifying mode state. 
	 */
	public DPTDeviceControl(boolean userStopped, boolean ownIA, boolean verifyMode) {
		
		// Shares type number 21 with DPTForceSign, DPTForceSignCool and DPTFuelTypeSet; only the
		// minor identifier tells these encodings apart.
		super(DPT_DEVICE_CONTROL, DPT_DEVICE_CONTROL_MINOR);
		
		// One byte holds three flags at bit indexes 0 to 2, and the other bits stay zero for an
		// instance built from values.
		pduData = new byte[1];
		
		setUserStopped(userStopped);
		setOwnIA(ownIA);
		setVerifyMode(verifyMode);
	}

	/**
	 * Creates an instance of the Datapoint Type Device Control from the specified 
	 * PDU datapoint. 
	 * 
	 * @param data the PDU datapoint.
	 * 
	 * @throws DPTException if the minor Datapoint Type identifier is not correct or 
	 * the data are with wrong length.
	 */
	public DPTDeviceControl(byte[] data) throws DPTException {
		
		// Always passes the fixed minor; no constructor here takes another one.
		super(data, DPT_DEVICE_CONTROL, DPT_DEVICE_CONTROL_MINOR);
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
	 * Sets the user stopped state.
	 * 
	 * @param value the user stopped state.
	 */
	public void setUserStopped(boolean value) {
		
		// setBit gets the byte by value and returns the changed byte, so the result must be
		// assigned back or the change is lost.
		pduData[0] = AbstractDPT.setBit(pduData[0], 0, value);
	}
	
	/**
	 * Sets the own individual address state.
	 * 
	 * @param value the own individual address state.
	 */
	public void setOwnIA(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 1, value);
	}
	
	/**
	 * Sets the verifying mode state.
	 * 
	 * @param value the verifying mode state.
	 */
	public void setVerifyMode(boolean value) {
		
		pduData[0] = AbstractDPT.setBit(pduData[0], 2, value);
	}
	
	
	/**
	 * Returns the user stopped state.
	 * 
	 * @return the user stopped state.
	 */
	public boolean isUserStopped() {
		
		return AbstractDPT.isBitSet(pduData[0], 0);
	}

	/**
	 * Returns the own individual address state.
	 * 
	 * @return the own individual address state.
	 */
	public boolean isOwnIA() {
		
		return AbstractDPT.isBitSet(pduData[0], 1);
	}
	
	
	/**
	 * Returns the verifying mode state.
	 * 
	 * @return the verifying mode state. 
	 */
	public boolean isVerifyModeOn() {
		
		return AbstractDPT.isBitSet(pduData[0], 2);
	}
	
	/**
	 * Returns the string representation of this Datapoint Type. The presentation is:
	 * DPTDeviceControl ({@link AbstractDPT#toStringCommon()} + 
	 * &quot;userStopped = [userStopped]&quot; + &quot;ownIA = [ownIA]&quot; +
	 * &quot;verifyMode = [verifyMode]&quot;).
	 * 					   
	 * @see AbstractDPT#toStringCommon()
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		buff.append("DPTDeviceControl (");
		toStringCommon(buff)
		.append("userStopped = ").append(isUserStopped()).append(", ")
		.append("ownIA = ").append(isOwnIA()).append(", ")
		.append("verifyMode = ").append(isVerifyModeOn()).append(", ");
		buff.append(')');
		
		return buff.toString();
	}
}
