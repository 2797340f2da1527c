package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 203.<sub_version_number>(z)
 */
public class DPTTimePeriodZ extends AbstractDPT {
	
	/**
	 * DPT 203.002 - ms(z)
	 */
	public static final int DPT_TIMEPERIOD_MSEC_Z = 2; 
	
	/**
	 * DPT 203.003 - 10 ms(z)
	 */
	public static final int DPT_TIMEPERIOD_10MSEC_Z = 3; 

	/**
	 * DPT 203.004 - 100 ms(z)
	 */
	public static final int DPT_TIMEPERIOD_100MSEC_Z = 4; 
	
	/**
	 * DPT 203.005 - sec(z) 
	 */
	public static final int DPT_TIMEPERIOD_SEC_Z = 5; 
	
	/**
	 * DPT 203.006 - min(z) 
	 */
	public static final int DPT_TIMEPERIOD_MIN_Z = 6; 
	
	/**
	 * DPT 203.007 - hrs(z)
	 */
	public static final int DPT_TIMEPERIOD_HRS_Z = 7; 
	
	/**
	 * Constructs new DPTTimePeriodZ with <code>timeValue</code> - Time value, <code>statusCommand</code> - Status/Command value and specifying new Sub Type Number.
	 * @param timeValue
	 * 			Time value
	 * @param statusCommand
	 * 			Status/Command value
	 * @param subVersionNumber
	 * 			new Sub Type Number
	 * @return newly created DPTTimePeriodZ with <code>timeValue</code> - Time value, <code>statusCommand</code> - Status/Command value and specifying new Sub Type Number
	 */
	public DPTTimePeriodZ(int timeValue, int statusCommand, int subVersionNumber) {
		// Layout: the 16-bit time value in bytes 0-1, high byte first, and the status/command in
		// byte 2.
		super(DPT_TIME_PERIOD_Z, subVersionNumber);
		
		// The buffer must exist before the setters below, which write into it.
		pduData = new byte[3];
		
		setTimeValue(timeValue);
		setStatusCommand(statusCommand);
	}
	
	/**
	 * Constructs new DPTTimePeriodZ with <code>timeValue</code> - Time value, <code>statusCommand</code> - Status/Command value and standard Sub Type Number.
	 * @param timeValue
	 * 			Time value
	 * @param statusCommand
	 * 			Status/Command value
	 * @return newly created DPTTimePeriodZ with <code>timeValue</code> - Time value, <code>statusCommand</code> - Status/Command value and standard Sub Type Number.
	 */
	public DPTTimePeriodZ(int timeValue, int statusCommand) {
		// Passes -1 to the base class as the sub type number.
		this(timeValue, statusCommand, -1);
	}
	
	/**
	 * Constructs new DPTTimePeriodZ with specified PDU data and specified Sub Type Number. 
	 * @param pduData 
	 * 			PDU data
	 * @param subVersionNumber
	 * 			new Sub Type Number
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type
	 */	
	public DPTTimePeriodZ(byte[] pduData, int subVersionNumber) throws DPTException {
		super(pduData, DPT_TIME_PERIOD_Z, subVersionNumber);
	}
	
	/**
	 * Constructs new DPTTimePeriodZ with specified PDU data and standard Sub Type Number. 
	 * @param pduData 
	 * 			PDU data	
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type
	 */	
	public DPTTimePeriodZ(byte[] pduData) throws DPTException{
		this(pduData, -1);
	}
	
	public int getPDUBitsLength() {
		return 3 * 8;
	}
	
	/**
	 * Sets Time value to this type.
	 * @param timeValue
	 * 			Time value
	 */
	public void setTimeValue(int timeValue){
		// The range 0..65535 fills the two bytes as an unsigned value.
		assertRange(0, 65535, timeValue);
		
		pduData[1] = (byte)(timeValue & 0x00ff);
		pduData[0] = (byte)((timeValue >> 8) & 0x00ff);
	}
	
	/**
	 * Sets Status/Command value to this type.
	 * @param statusCommand
	 * 			Status/Command value
	 */
	public void setStatusCommand(int statusCommand){
		assertRange(0, 255, statusCommand);
		
		pduData[2] = (byte)( statusCommand & 0x00ff);
	}
	
	/**
	 * Returns Time value associated with this type.
	 * @return Time Value.
	 */
	public int getTimeValue(){
		int timeValue = 0x0000;
		// The shift sign-extends byte 0, and the final mask brings the value back to 0..65535. For
		// example, 0xFF, 0xFF gives 65535.
		timeValue |= ((pduData[0] << 8) | (pduData[1] & 0x00ff));
		timeValue &= 0xffff;	
		return timeValue;
	}
	
	/**
	 * Returns Status/Command value associated with this type.
	 * @return Status/Command value
	 */
	public int getStatusCommand(){
		// Masking returns 0..255 rather than a negative byte.
		return pduData[2] & 0x00ff;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTTimePeriodZ (");
		toStringCommon(buff).append("timeValue = ").append(getTimeValue())
		.append("statusCommand = ").append(getStatusCommand());	
		buff.append(')');
		return buff.toString();
	}
}
