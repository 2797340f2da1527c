/*
 * Holds a 48-bit alarm record in six bytes of pduData. Byte 0 is the log number, byte 1 holds the
 * alarm priority in its low two bits, byte 2 is the application area and byte 3 is the error
 * class. Byte 4 carries four "supported" flags in bits 0 to 3, and byte 5 carries three status
 * flags in bits 0 to 2. The value constructor sizes the buffer and fills each field through the
 * setters, which setAttributes and setStatusAttributes also reuse. The byte-array constructor
 * passes the raw bytes to the base class.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Datapoint Type 219.001 - Alarm info
 * 
 * <p> MAIN NUMBER: 219 <p> SUBNUMBERS: 1   001 - alarm (LogNumber, AlarmPriority, Application_Area, Error_Class, ack_Sup, timeStamp_Sup, alarmText_Sup, errorCode_Sup, inAlarm, alarmUnAck, locked)<p>
 * 
 */
public class DPTAlarmInfo extends AbstractDPT {

	/**
	 * 219.001
	 */
	public static final int DPT_ALARM_INFO_MINOR = 1; 
	
	/**
	 * Constructor
	 * 
	 * @param logNumber - [0..255]
	 * @param alarmPriority - [0..2]
	 * @param applicationArea - [0..255]
	 * @param errorClass - [0..255]
	 * @param ack_Sup
	 * @param theName_Sup - time stamp supported
	 * @param theText_Sup - alarm text supported
	 * @param errorCode_Sup
	 * @param inAlarm
	 * @param alarmUnAck
	 * @param locked
	 */
	public DPTAlarmInfo(byte logNumber, byte alarmPriority, byte applicationArea, byte errorClass, 
			boolean ack_Sup, boolean theName_Sup, boolean theText_Sup, boolean errorCode_Sup, 
			boolean inAlarm, boolean alarmUnAck, boolean locked) {
		super(DPT_ALARM_INFO, DPT_ALARM_INFO_MINOR);
		// A new array is all zero. The flag setters change one bit of byte 4 or byte 5 and keep
		// the rest, so they can run in any order.
		pduData = new byte[6];
		setLogNumber(logNumber);
		setAlarmPriority(alarmPriority);
		setApplicationArea(applicationArea);
		setErrorClass(errorClass);
		setAck_Sup(ack_Sup);
		// The theName_Sup argument sets the time stamp supported bit, bit 1 of byte 4.
		setTimeStamp_Sup(theName_Sup);
		setAlarmText_Sup(theText_Sup);
		setErrorCode_Sup(errorCode_Sup);
		setInAlarm(inAlarm);
		setAlarmUnAck(alarmUnAck);
		setLocked(locked);
	}

	public DPTAlarmInfo(byte[] data) throws DPTException {
		super(data, DPT_ALARM_INFO, DPT_ALARM_INFO_MINOR);
	}

	public int getPDUBitsLength() {
		return 48;
	}
	
	public void setLogNumber(byte lg) {
		// Masking turns the signed byte into 0..255 before the check, so any byte passes; for
		// example, (byte) -56 is checked as 200 and read back as 200.
		assertRange(0, 255, lg & 0xFF);
		pduData[0] = (byte) (lg & 0xFF);  
	}
	
	public int getLogNumber() {
		return pduData[0] & 0xFF;
	}

	public void setAlarmPriority(byte ap) {
		assertRange(0, 2, ap);
		// The whole of byte 1 is replaced and only its two low bits are kept, so priority 2 is
		// stored as 0x02.
		pduData[1]= (byte) (ap & 0x03);
	}
	
	public int getAlarmPriority() {
		// Masking with 0x03 ignores the upper six bits of byte 1, so received data reads as a
		// value from 0 to 3.
		return pduData[1] & 0x03;
	}

	public void setApplicationArea(byte a) {
		assertRange(0, 255, a & 0xFF);
		pduData[2] = (byte) (a & 0xFF);
	}
	
	public int getApplicationArea() {
		return pduData[2] & 0xFF;
	}

	public void setErrorClass(byte ec) {
		assertRange(0, 255, ec & 0xFF);
		pduData[3] = (byte) (ec & 0xFF);  
	}
	
	public int getErrorClass() {
		return pduData[3] & 0xFF;
	}
	
	/**
	 * Sets bits 0 to 3 of byte 4 in one call and leaves bits 4 to 7 unchanged.
	 */
	public void setAttributes(boolean ack_Supp,boolean theName_Supp,boolean theText_Supp,boolean errorCode_Supp) {
		setAck_Sup(ack_Supp);
		setTimeStamp_Sup(theName_Supp);
		setAlarmText_Sup(theText_Supp);
		setErrorCode_Sup(errorCode_Supp);
	}
		
	public void setAck_Sup(boolean ack) {
		pduData[4] = setBit(pduData[4], 0, ack);
	}

	public void setTimeStamp_Sup(boolean ts) {
		pduData[4] = setBit(pduData[4], 1, ts);
	}

	public void setAlarmText_Sup(boolean at) {
		pduData[4] = setBit(pduData[4], 2, at);
	}

	public void setErrorCode_Sup(boolean ec) {
		pduData[4] = setBit(pduData[4], 3, ec);
	}
	
	public boolean isAck_Sup() {
		return isBitSet(pduData[4], 0);
	}

	public boolean isTimeStamp_Sup() {
		return isBitSet(pduData[4], 1);
	}

	public boolean isAlarmText_Sup() {
		return isBitSet(pduData[4], 2);
	}

	public boolean isErrorCode_Sup() {
		return isBitSet(pduData[4], 3);
	}
	
	/**
	 * Writes only bits 0 to 2 of byte 5; its other bits keep their current value.
	 */
	public void setStatusAttributes(boolean inAlarm,boolean alarmUnAck,boolean locked) {
		setInAlarm(inAlarm);
		setAlarmUnAck(alarmUnAck);
		setLocked(locked);
	}
	
	public void setInAlarm(boolean sa) {
		pduData[5] = setBit(pduData[5], 0, sa);
	}

	public void setAlarmUnAck(boolean sd) {
		pduData[5] = setBit(pduData[5], 1, sd);
	}
	
	public void setLocked(boolean ap) {
		pduData[5] = setBit(pduData[5], 2, ap);
	}

	public boolean isInAlarm() {
		return isBitSet(pduData[5], 0);
	}

	public boolean isAlarmUnAck() {
		return isBitSet(pduData[5], 1);
	}

	public boolean isLocked() {
		return isBitSet(pduData[5], 2);
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTAlarmInfo (");
		toStringCommon(sb)
		.append("logNumber = ").append(getLogNumber()).append(", ")
		.append("alarmPriority = ").append(getAlarmPriority()).append(", ")
		.append("applicationArea = ").append(getApplicationArea()).append(", ")
		.append("errorClass = ").append(getErrorClass()).append(", ")
		.append("ack_Sup = ").append(isAck_Sup()).append(", ")
		.append("timeStamp_Sup = ").append(isTimeStamp_Sup()).append(", ")
		.append("alarmText_Sup = ").append(isAlarmText_Sup()).append(", ")
		.append("errorCode_Sup = ").append(isErrorCode_Sup()).append(", ")
		.append("inAlarm = ").append(isInAlarm()).append(", ")
		.append("alarmUnAck = ").append(isAlarmUnAck()).append(", ")
		.append("locked = ").append(isLocked());
		sb.append(')');
		return sb.toString();
	}
}
