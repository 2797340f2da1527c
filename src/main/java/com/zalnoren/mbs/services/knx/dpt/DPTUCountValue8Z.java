package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 202.002 
 * DPT 202.<sub_version_number>(z)
 */
public class DPTUCountValue8Z extends AbstractDPT {
	
	/**
	 * DPT 202.002
	 */
	public static final int DPT_UCOUNT_VALUE8_Z = 2;
	
	/**
	 * Constructs new DPTUCountValue8Z with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and specifying the new Sub Type Number.
	 * @param counterValue
	 * 			Counter value
	 * @param statusCommand
	 * 			Status/Command value
	 * @param subVersionNumber
	 * 			new Sub Type Number 
	 * @return newly created DPTUCountValue8Z with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and specifying the new Sub Type Number.
	 */
	public DPTUCountValue8Z(int counterValue, int statusCommand, int subVersionNumber) {
		// Layout: the counter value in byte 0 and the status/command in byte 1.
		super(DPT_UCOUNTER_VALUE8_Z, subVersionNumber);
		
		// The buffer must exist before the setters below, which write into it.
		pduData = new byte[2];
		
		setCounterValue(counterValue);
		setStatusCommand(statusCommand);
	}
	
	/**
	 * Constructs new DPTUCountValue8Z with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and standard Sub Type Number.
	 * @param counterValue
	 * 			Counter value
	 * @param statusCommand
	 * 			Status/Command value
	 * @return newly created DPTUCountValue8Z with <code>counterValue</code> - Counter value, <code>statusCommand</code> - Status/Command value and standard Sub Type Number.
	 */
	public DPTUCountValue8Z(int counterValue, int statusCommand) {
		// Uses sub type 2 when none is given.
		this(counterValue, statusCommand, DPT_UCOUNT_VALUE8_Z);
	}
	
	/**
	 * Constructs new DPTUCountValue8Z with specified PDU data, specifying new Sub Type Number. 
	 * @param pduData 
	 * 			PDU data
	 * @param subVersionNumber
	 * 			new Sub Type Number 
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type	
	 */
	public DPTUCountValue8Z(byte[] pduData, int subVersionNumber) throws DPTException {
		super(pduData, DPT_UCOUNTER_VALUE8_Z, subVersionNumber);
	}
	
	/**
	 * Constructs new DPTUCountValue8Z with specified PDU data and standard Sub Type Number. 
	 * @param pduData 
	 * 			PDU data	
	 * @throws DPTException
	 * 			on invalid PDU length, main type
	 */
	public DPTUCountValue8Z(byte[] pduData) throws DPTException {
		// Uses sub type 2 when none is given.
		this(pduData, DPT_UCOUNT_VALUE8_Z);
	}
	
	public int getPDUBitsLength() {
		return 2 * 8;
	}
	
	/**
	 * Sets Counter Value to this type.
	 * @param counterValue
	 * 			Counter value
	 */
	public void setCounterValue(int counterValue){
		// Both fields are single unsigned bytes, 0..255.
		assertRange(0, 255, counterValue);
		pduData[0] = (byte)(counterValue & 0x00ff);
	}
	
	/**
	 * Sets Status/Command value to this type.
	 * @param statusCommand
	 * 			Status/Command value
	 */
	public void setStatusCommand(int statusCommand){
		assertRange(0, 255, statusCommand);
		pduData[1] = (byte)( statusCommand & 0x00ff);
	}
	
	/**
	 * Returns Counter value associated with this type.
	 * @return Counter value
	 */
	public int getCounterValue(){
		// Masking returns 0..255. A stored 200 would otherwise read back as -56.
		return pduData[0] & 0x00ff;
	}
	
	/**
	 * Returns Status/Command value associated with this type.
	 * @return Status/Command value
	 */
	public int getStatusCommand(){
		return pduData[1] & 0x00ff;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTCounterValue (");
		toStringCommon(buff).append("counterValue = ").append(getCounterValue())
		.append("statusCommand = ").append(getStatusCommand());
		buff.append(')');
		return buff.toString();
	}
}
