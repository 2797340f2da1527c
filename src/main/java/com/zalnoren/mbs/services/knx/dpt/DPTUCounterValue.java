package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 203.012
 */
public class DPTUCounterValue extends AbstractDPT {
	
	/** 
	 * DPT 203.012
	 */
	public static final int DPT_UCOUNT_VALUE16_Z = 12;
	
	/**
	 * Constructs new DPTUCounterValue with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and subVersion Number 
	 * @param counterValue
	 * 			Counter value
	 * @param statusCommand
	 * 			Status/Command value
	 * @param subVersionNumber
	 * 			new Sub Type Number 
	 * @return newly created DPTUCounterValue with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and subVersion Number. 
	 */
	public DPTUCounterValue(int counterValue, int statusCommand, int subVersionNumber) {
		// Layout: the 16-bit counter value in bytes 0-1, high byte first, and the status/command
		// in byte 2.
		super(DPT_UCOUNTER_VALUE, subVersionNumber);
		
		// The buffer must exist before the setters below, which write into it.
		pduData = new byte[3];
		
		setCounterValue(counterValue);
		setStatusCommand(statusCommand);
	}
	
	/**
	 * Constructs new DPTUCounterValue with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and standard Sub Type Number. 
	 * @param counterValue
	 * 			Counter value
	 * @param statusCommand
	 * 			Status/Command value
	 * @return newly created DPTUCounterValue with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value. 
	 */
	public DPTUCounterValue(int counterValue, int statusCommand){
		// Passes -1 to the base class as the sub type number.
		this(counterValue, statusCommand, -1);
	}
	
	/**
	 * Constructs new DPTUCounterValue with specified PDU data and subVersion Number. 
	 * @param pduData 
	 * 			PDU data
	 * @param subVersionNumber
	 * 			new Sub Type Number 
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type
	 */
	public DPTUCounterValue(byte[] pduData, int subVersionNumber) throws DPTException {
		super(pduData, DPT_UCOUNTER_VALUE, subVersionNumber);
	}
	
	/**
	 * Constructs new DPTUCounterValue with specified PDU data and standard Sub Type Number. 
	 * @param pduData 
	 * 			PDU data
	 * @throws DPTException
	 * 			on invalid PDU length, main type
	 */
	public DPTUCounterValue(byte[] pduData) throws DPTException{
		this(pduData, -1);
	}
	
	public int getPDUBitsLength() {
		return 3 * 8;
	}
	
	/**
	 * Sets Counter Value to this type.
	 * @param counterValue
	 * 			Counter value
	 */
	public void setCounterValue(int counterValue){
		// The range 0..65535 fills the two bytes as an unsigned value.
		assertRange(0, 65535, counterValue);
		
		pduData[1] = (byte)(counterValue & 0x00ff);
		pduData[0] = (byte)((counterValue >> 8) & 0x00ff);
	}
	
	/**
	 * Sets Status/Command value to this type.
	 * @param statusCommand
	 * 			Status value
	 */
	public void setStatusCommand(int statusCommand){
		assertRange(0, 255, statusCommand);
		
		pduData[2] = (byte)( statusCommand & 0x00ff);
	}
	
	/**
	 * Returns Counter Value associated with this type. 
	 * @return Counter Value
	 */
	public int getCounterValue(){
		int counterValue = 0x0000;
		// The shift sign-extends byte 0, and the final mask brings the value back to 0..65535. For
		// example, 0xFF, 0xFF gives 65535, not -1.
		counterValue |= ((pduData[0] << 8) | (pduData[1] & 0x00ff));
		counterValue &= 0xffff;	
		return counterValue;
	}
	
	/**
	 * Returns Status Value associated with this type.
	 * @return Status Value
	 */
	public int getStatusCommand(){
		// Masking returns 0..255 rather than a negative byte.
		return pduData[2] & 0x00ff;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTUCounterValue (");
		toStringCommon(buff).append("counterValue = ").append(getCounterValue())
		.append("statusCommand = ").append(getStatusCommand());
		buff.append(')');
		return buff.toString();		
	}
}
