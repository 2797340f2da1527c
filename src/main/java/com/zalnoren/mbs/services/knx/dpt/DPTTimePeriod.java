package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 7.<sub_version_number>
 */
public class DPTTimePeriod extends AbstractDPT {
	
	/**
	 * DPT 7.002 - ms
	 */
	public static final int DPT_TIMEPERIOD_MSEC = 2; 
	
	/**
	 * DPT 7.003 - 10 ms
	 */
	public static final int DPT_TIMEPERIOD_10MSEC = 3; 

	/**
	 * DPT 7.004 - 100 ms
	 */
	public static final int DPT_TIMEPERIOD_100MSEC = 4; 
	
	/**
	 * DPT 7.005 - sec 
	 */
	public static final int DPT_TIMEPERIOD_SEC = 5; 
	
	/**
	 * DPT 7.006 - min 
	 */
	public static final int DPT_TIMEPERIOD_MIN = 6; 
	
	/**
	 * DPT 7.007 - hrs
	 */
	public static final int DPT_TIMEPERIOD_HRS = 7; 
	
	/**
	 * Constructs new DPTTimePeriod with <code>value</code> - Time Period Value and specifying the new Sub Type Number 
	 * @param value
	 * 			Time Period Value
	 * @param subVersionNumber
	 * 			new Sub Type Number 
	 * @return newly created DPTTimePeriod with <code>value</code> - Time Period Value and specifying the new Sub Type Number
	 */
	public DPTTimePeriod(int value, int subVersionNumber) {
		// One 16-bit unsigned value, high byte first.
		super(DPT_TIME_PERIOD, subVersionNumber);
		
		// The buffer must exist before setValue writes into it.
		pduData = new byte[2];
		setValue(value);
	}
	
	/**
	 * Constructs new DPTTimePeriod with <code>value</code> - Time Period Value and standard Sub Type Number. 
	 * @param value
	 * 			Time Period Value
	 * @return newly created DPTTimePeriod with <code>value</code> - Time Period Value and standard Sub Type Number.
	 */
	public DPTTimePeriod(int value) {
		// Passes -1 to the base class as the sub type number.
		this(value, -1);
	}
	
	/**
	 * Constructs new DPTTimePeriod with specified PDU data and specifying new Sub Type Number. 
	 * @param pduData 
	 * 			PDU data
	 * @param subVersionNumber
	 * 			new Sub Type Number
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type
	 */
	public DPTTimePeriod(byte[] pduData, int subVersionNumber) throws DPTException {
		super(pduData, DPT_TIME_PERIOD, subVersionNumber);
	}
	
	/**
	 * Constructs new DPTTimePeriod with specified PDU data and standard Sub Type Number. 
	 * @param pduData 
	 * 			PDU data		
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type
	 */
	public DPTTimePeriod(byte[] pduData) throws DPTException {
		// Passes -1 to the base class as the sub type number.
		this(pduData, -1);
	}
	
	public int getPDUBitsLength() {
		return 2 * 8;
	}	
	
	/**
	 * Sets Time Period Value to this type.
	 * @param value
	 * 			Time Period Value
	 */
	public void setValue(int value) {
		assertRange(0, 65535, value);
		
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	/**
	 * Returns Time Period Value associated with this type.
	 * @return Time Period Value
	 */
	public int getValue() {
		int tempVal = 0x0000;
		// The 0xff00 mask removes the sign extension of byte 0, so values from 32768 up read back
		// positive. For example, 0x9C, 0x40 gives 40000.
		tempVal |= ((pduData[0] << 8) & 0xff00);
		tempVal |= (pduData[1] & 0x00ff);
		
		return tempVal;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTTimePeriod( ");
		toStringCommon(buff).append("value = ").append(getValue()); 
		buff.append(')');
		return buff.toString();
	}
}
