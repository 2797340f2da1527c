package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapoint Type Delta Time Zulu. 
 * 
 * @see DPTException
 */
public class DPTDeltaTimeZ extends AbstractDPT {
	
	/**
	 * Identifier of the Datapoint Type Delta Time with unit milliseconds.
	 */
	public static final int DPT_DELTATIME_MSEC_Z = 2;

	/**
	 * Identifier of the Datapoint Type Delta Time with unit 10 milliseconds.
	 */
	public static final int DPT_DELTATIME_10MSEC_Z = 3;

	/**
	 * Identifier of the Datapoint Type Delta Time with unit 100 milliseconds.
	 */
	public static final int DPT_DELTATIME_100MSEC_Z= 4;

	/**
	 * Identifier of the Datapoint Type Delta Time with unit seconds.
	 */
	public static final int DPT_DELTATIME_SEC_Z = 5;

	/**
	 * Identifier of the Datapoint Type Delta Time with unit minutes.
	 */
	public static final int DPT_DELTATIME_MIN_Z = 6;

	/**
	 * Identifier of the Datapoint Type Delta Time with unit hours.
	 */
	public static final int DPT_DELTATIME_HRS_Z = 7;
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time Zulu with the specified
	 * delta time, status and command and with the minor Datapoint Type 
	 * identifier with value -1. 
	 * 
	 * @param deltaTime The Delta Time of this Datapoint Type. 
	 * 
	 * @param statusCommand the status and the command of this Datapoint Type.
	 */
	public DPTDeltaTimeZ(int deltaTime, int statusCommand) {
	
		// Uses minor -1; the unit constants above apply only through the three-argument
		// constructor.
		this(deltaTime, statusCommand, -1);
	}	
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time Zulu with the specified
	 * delta time, status and command and with the minor Datapoint Type identifier. 
	 * 
	 * @param deltaTime The Delta Time of this Datapoint Type. 
	 * 
	 * @param statusCommand the status and the command of this Datapoint Type.
	 * 
	 * @param minor the minor Datapoint Type identifier.
	 */
	public DPTDeltaTimeZ(int deltaTime, int statusCommand, int minor) {
		
		super(DPT_DELTA_TIME_Z, minor);
		
		// Bytes 0 and 1 hold the delta time big-endian, and byte 2 holds status and command. The
		// buffer is allocated before the setters write to it.
		pduData = new byte[3];
		
		setDeltaTime(deltaTime);
		setStatusCommand(statusCommand);
	}
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time Zulu with the specified 
	 * PDU data and the minor Datapoint Type identifier with value -1.
	 * 
	 * @param data the PDU data of this Datapoint Type.
	 * 
	 * @throws DPTException if the minor Datapoint Type identifier is wrong or 
	 * the data are with wrong length.
	 */
	public DPTDeltaTimeZ(byte[] data) throws DPTException {
		
		this(data, -1);
	}
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time Zulu with the specified 
	 * PDU data and the specified minor Datapoint Type identifier.
	 * 
	 * @param data the PDU data of this Datapoint Type.
	 * 
	 * @param minor the minor Datapoint Type identifier.
	 * 
	 * @throws DPTException if the minor Datapoint Type identifier is wrong or 
	 * the data are with wrong length.
	 */
	public DPTDeltaTimeZ(byte[] data, int minor) throws DPTException {
		
		super(data, DPT_DELTA_TIME_Z, minor);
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
	 * Sets the Delta Time.
	 * 
	 * @param deltaTime the Delta Time to set. 
	 */
	public void setDeltaTime(int deltaTime) {
		
		AbstractDPT.assertRange(-32768, 32767, deltaTime);
		// Example: -32768 is written as 0x80, 0x00, and 1000 as 0x03, 0xE8.
		pduData[1] = (byte) (deltaTime & 0xFF);
		pduData[0] = (byte) ((deltaTime >> 8) & 0xFF);
	}
	
	/**
	 * Sets the command and status.
	 * 
	 * @param statusCommand the command and status to set. 
	 */
	public void setStatusCommand(int statusCommand) {
		
		AbstractDPT.assertRange(0, 255, statusCommand);
		// One unsigned byte; the getter masks with 0xFF, so 200 reads back as 200 and not -56.
		pduData[2] = (byte) (statusCommand & 0xFF);
	}
	
	/**
	 * Returns the Delta Time.
	 *  
	 * @return the Delta Time.
	 */
	public int getDeltaTime() {

		// The unmasked high byte carries the sign: 0x80, 0x00 reads back as -32768.
		return (pduData[0] << 8) | (pduData[1] & 0xFF) ;
	}
	
	/**
	 * Returns the command and status.
	 * 
	 * @return the command and status.
	 */
	public int getStatusCommand() {
		
		return pduData[2] & 0xFF;
	}
	
	/**
	 * Returns the string representation of this Datapoint. The presentation is:
	 * DPTDeltaTimeZ ({@link AbstractDPT#toStringCommon()} + 
	 * &quot;deltaTime = [deltaTime]&quot; + &quot;statusCommand =
	 * [statusCommand]&quot;).
	 * 
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		buff.append("DPTDeltaTimeZ (");
		toStringCommon(buff)
		.append("deltaTime = ").append(getDeltaTime())
		.append("statusCommand = ").append(getStatusCommand());
		buff.append(')');
		
		return buff.toString();
	}
}
