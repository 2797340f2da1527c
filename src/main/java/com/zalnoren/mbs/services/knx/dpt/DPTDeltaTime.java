package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class represents and handles the KNX Datapoint Type Delta Time. 
 * 
 * @see DPTException
 */
public class DPTDeltaTime extends AbstractDPT {
	
	/**
	 * Identifier of the Datapoint Type Delta Time with time unit milliseconds.
	 */
	public static final int DPT_DELTATIME_MSEC = 2;

	/**
	 * Identifier of the Datapoint Type Delta Time with time unit 10 milliseconds.
	 */
	public static final int DPT_DELTATIME_10MSEC = 3;

	/**
	 * Identifier of the Datapoint Type Delta Time with time unit 100 milliseconds.
	 */
	public static final int DPT_DELTATIME_100MSEC = 4;

	/**
	 * Identifier of the Datapoint Type Delta Time with time unit seconds.
	 */
	public static final int DPT_DELTATIME_SEC = 5;

	/**
	 * Identifier of the Datapoint Type Delta Time with time unit minutes.
	 */
	public static final int DPT_DELTATIME_MIN = 6;

	/**
	 * Identifier of the Datapoint Type Delta Time with time unit hours.
	 */
	public static final int DPT_DELTATIME_HRS = 7;
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time with the specified 
	 * value and minor Datapoint Type identifier with value -1.
	 *  
	 * @param value the value of this Datapoint Type.
	 */
	public DPTDeltaTime(int value) {
		
		// Passes -1 as the minor; to use one of the time unit constants above, call the
		// two-argument constructor.
		this(value, -1);
	}
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time with the specified 
	 * value and minor Datapoint Type identifier.
	 * 
	 * @param value the value of this Datapoint Type. 
	 * 
	 * @param id the minor Datapoint Type identifier.
	 */
	public DPTDeltaTime(int value, int id) {
		super(DPT_DELTA_TIME, id);
		
		// Allocated before setValue, which writes both bytes; two bytes match the 16 bits of
		// getPDUBitsLength.
		pduData = new byte[2];
		
		setValue(value);
	}
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time from the PDU data 
	 * with the minor Datapoint Type identifier with value -1.
	 * 
	 * @param data the PDU data of this Datapoint Type.
	 * 
	 * @throws DPTException if the minor identifier is wrong or the data are 
	 * with illegal length. 
	 */
	public DPTDeltaTime(byte[] data) throws DPTException {
		
		this(data, -1);
	}
	
	/**
	 * Creates an instances of the Datapoint Type Delta Time from the PDU data 
	 * and the specified minor Datapoint Type identifier.
	 * 
	 * @param data the PDU data of this Datapoint Type. 
	 * 
	 * @param id the minor Datapoint Type identifier.
	 * 
	 * @throws DPTException if the minor identifier is wrong or the data are 
	 * with illegal length. 
	 */
	public DPTDeltaTime(byte[] data, int id) throws DPTException {
		
		super(data, DPT_DELTA_TIME, id);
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
	 * Sets the value of the Delta Time. 
	 * 
	 * @param value the value of the Delta Time.
	 */
	public void setValue(int value) {
		
		AbstractDPT.assertRange(-32768, 32767, value);
		// Stored big-endian, high byte first. Example: -2 becomes 0xFF, 0xFE, and 300 becomes
		// 0x01, 0x2C.
		pduData[1] = (byte) (value & 0xFF);
		pduData[0] = (byte) ((value >> 8) & 0xFF);
	}
	
	/**
	 * Returns the value of the Delta Time. 
	 * 
	 * @return the value of the Delta Time.
	 */
	public int getValue() {

		// The high byte is not masked, so its sign extends the result: 0xFF, 0xFE reads back as
		// -2, which keeps the full -32768 to 32767 range.
		return (pduData[0] << 8) | (pduData[1] & 0xFF) ;
	}

	/**
	 * Returns the string representation of this Datapoint. The presentation is:
	 * DPTDeltaTime ({@link AbstractDPT#toStringCommon()} + 
	 * &quot;value = [value]&quot;).
	 * 
	 * @see AbstractDPT#toStringCommon()
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		buff.append("DPTDeltaTime (");
		toStringCommon(buff)
		.append("value = ").append(getValue());
		buff.append(')');
		
		return buff.toString();
	}
}
