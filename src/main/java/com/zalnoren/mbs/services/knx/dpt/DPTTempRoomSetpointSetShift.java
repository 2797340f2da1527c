package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 212.100
 */
public class DPTTempRoomSetpointSetShift extends AbstractDPT {
	
	/**
	 * DPT 212.100. Room temperature setpoint shift values
	 */
	public static final int DPT_TEMPROOM_SETP_SETSHIFT_MINOR = 100;

	/**
	 * Constructs new DPTTempRoomSetpointSetShift with <code>shiftComf</code> - Room temperature setpoint shift comfort value, <code>shiftStdby</code> - Room temperature setpoint shift standby value and <code>shiftEco</code> - Room temperature setpoint shift eco value.
	 * @param shiftComf
	 * 			Room temperature setpoint shift comfort value
	 * @param shiftStdby
	 * 			Room temperature setpoint shift standby value
	 * @param shiftEco
	 * 			Room temperature setpoint shift eco value
	 * @return newly created DPTTempRoomSetpointSetShift with <code>shiftComf</code> - Room temperature setpoint shift comfort value, <code>shiftStdby</code> - Room temperature setpoint shift standby value and <code>shiftEco</code> - Room temperature setpoint shift eco value.
	 */
	public DPTTempRoomSetpointSetShift(int shiftComf, int shiftStdby, int shiftEco) {
		// Three raw 16-bit values, high byte first: comfort in bytes 0-1, standby in bytes 2-3,
		// eco in bytes 4-5.
		super(DPT_TEMPROOM_SETP_SETSHIFT, DPT_TEMPROOM_SETP_SETSHIFT_MINOR);
		
		// The buffer must exist before the setters below, which write into it.
		pduData = new byte[6];
		
		setShiftComf(shiftComf);
		setShiftStdby(shiftStdby);
		setShiftEco(shiftEco);
	}
	
	/**
	 * Constructs new DPTTempRoomSetpointSetShift with specified PDU data. 
	 * @param pduData 
	 * 			PDU data
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type		
	 */	
	public DPTTempRoomSetpointSetShift(byte[] pduData) throws DPTException {
		super(pduData, DPT_TEMPROOM_SETP_SETSHIFT, DPT_TEMPROOM_SETP_SETSHIFT_MINOR);
	}
	
	public int getPDUBitsLength() {
		return 6 * 8;
	}

	/**
	 * Sets Room temperature setpoint shift comfort value [K] to this type.
	 * @param shiftComf
	 * 			Room temperature setpoint shift comfort value
	 */
	public void setShiftComf(int shiftComf) {
		// The raw value is checked after dividing by 50. Dividing by a float keeps the fraction, so
		// 25 is checked as 0.5. Raw values from -32767 to 32767 pass.
		float tempCoEff = 50; 
		float shiftFloat = shiftComf / tempCoEff;
		assertRange(-655.34, 655.34, shiftFloat);
		
		// Only the low 16 bits are stored, so a negative raw value keeps its two's-complement
		// bytes.
		pduData[1] = (byte)(shiftComf & 0xff);
		pduData[0] = (byte)((shiftComf >> 8) & 0xff);
	}

	/**
	 * Sets Room temperature setpoint shift standby value [K] to this type.
	 * @param shiftStdby
	 * 			Room temperature setpoint shift standby value
	 */
	public void setShiftStdby(int shiftStdby) {
		// Same check and storage as setShiftComf, written into bytes 2-3.
		float tempCoEff = 50; 
		float shiftFloat = shiftStdby / tempCoEff;
		assertRange(-655.34, 655.34, shiftFloat);
		
		pduData[3] = (byte)(shiftStdby & 0xff);
		pduData[2] = (byte)((shiftStdby >> 8) & 0xff);
	}

	/**
	 * Sets Room temperature setpoint shift eco value [K] to this type.
	 * @param shiftEco
	 * 			Room temperature setpoint shift eco value
	 */
	public void setShiftEco(int shiftEco) {
		// Same check and storage as setShiftComf, written into bytes 4-5.
		float tempCoEff = 50; 
		float shiftFloat = shiftEco / tempCoEff;
		assertRange(-655.34, 655.34, shiftFloat);
		
		pduData[5] = (byte)(shiftEco & 0xff);
		pduData[4] = (byte)((shiftEco >> 8) & 0xff);
	}

	/**
	 * Returns Room temperature setpoint shift comfort value [K] associated with this type.
	 * @return Room temperature setpoint shift comfort value
	 */
	public int getShiftComf() {
		// Returns the two bytes as a signed value, -32768..32767.
		int shiftInt = 0x0000;
		shiftInt |= ((pduData[0] << 8) | (pduData[1] & 0x00ff));
		shiftInt = (short) shiftInt;
		return shiftInt;
	}

	/**
	 * Returns Room temperature setpoint shift standby value [K] associated with this type.
	 * @return Room temperature setpoint shift standby value
	 */
	public int getShiftStdby() {
		int shiftInt = 0x0000;
		shiftInt |= ((pduData[2] << 8) | (pduData[3] & 0x00ff));
		shiftInt = (short) shiftInt;
		return shiftInt;
	}

	/**
	 * Returns Room temperature setpoint shift eco value [K] associated with this type.
	 * @return Room temperature setpoint shift eco value
	 */
	public int getShiftEco() {
		int shiftInt = 0x0000;
		shiftInt |= ((pduData[4] << 8) | (pduData[5] & 0x00ff));
		shiftInt = (short) shiftInt;
		return shiftInt;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTTempRoomSetpointSetShift (");
		toStringCommon(buff).append("shiftComf = ").append(getShiftComf()).append(", ")
		.append("shiftStdby = ").append(getShiftStdby()).append(", ")
		.append("shiftEco = ").append(getShiftEco());
		buff.append(')');
		return buff.toString();	
	}
}
