package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 222.101
 */
public class DPTTempRoomSetpSetShiftF16 extends AbstractDPT {
	
	/**
	 * DPT 222.101. Room temperature setpoint shift values
	 */
	public static final int DPT_TEMPROOM_SETP_SETSHIFTF16_MINOR = 101;
	
	/**
	 * Constructs new DPTTempRoomSetpointSetShiftF16 with <code>tempSetpShiftComf</code> - Room temperature setpoint shift comfort value, <code>tempSetpShiftStdby</code> - Room temperature setpoint shift standby value and <code>tempSetpShiftEco</code> - Room temperature setpoint shift eco value.
	 * @param tempSetpShiftComf
	 * 			Room temperature setpoint shift comfort value
	 * @param tempSetpShiftStdby
	 * 			Room temperature setpoint shift standby value
	 * @param tempSetpShiftEco
	 * 			Room temperature setpoint shift eco value
	 * @return newly created DPTTempRoomSetpSetShiftF16 with <code>tempSetpShiftComf</code> - Room temperature setpoint shift comfort value, <code>tempSetpShiftStdby</code> - Room temperature setpoint shift standby value and <code>tempSetpShiftEco</code> - Room temperature setpoint shift eco value.
	 */
	public DPTTempRoomSetpSetShiftF16(float tempSetpShiftComf,
			float tempSetpShiftStdby, float tempSetpShiftEco) {
		// The PDU holds three packed 16-bit floats, high byte first: comfort shift in bytes 0-1,
		// standby shift in bytes 2-3, eco shift in bytes 4-5.
		super(DPT_TEMPROOM_SETP_SETSHIFTF16, DPT_TEMPROOM_SETP_SETSHIFTF16_MINOR);
		
		// The buffer must exist before the setters below, which write into it.
		pduData = new byte[6];
		
		setTempSetpShiftComf(tempSetpShiftComf);
		setTempSetpShiftStdby(tempSetpShiftStdby);
		setTempSetpShiftEco(tempSetpShiftEco);
	}
	
	/**
	 * Constructs new DPTTempRoomSetpSetShiftF16 with specified PDU data. 
	 * @param pduData 
	 * 			PDU data
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type		
	 */	
	public DPTTempRoomSetpSetShiftF16(byte[] pduData) throws DPTException {
		super(pduData, DPT_TEMPROOM_SETP_SETSHIFTF16, DPT_TEMPROOM_SETP_SETSHIFTF16_MINOR);
	}
	
	public int getPDUBitsLength() {
		return 6 * 8;
	}

	/**
	 * Sets Room temperature setpoint shift comfort value [K] to this type.
	 * @param tempSetpShiftComf
	 * 			Room temperature setpoint shift comfort value
	 */
	public void setTempSetpShiftComf(float tempSetpShiftComf) {
		// A shift may be negative, down to the same magnitude as the upper bound. 670760 is close
		// to the largest value that packs, 2047 << 15 = 67076096 hundredths.
		assertRange(-670760.00f, 670760.00f, tempSetpShiftComf);
		int tempInt = (int)(tempSetpShiftComf * 100f);
		// Halve until the magnitude fits 11 bits, counting the halvings as the exponent. For
		// example, 21.5 becomes 1075 with exponent 1, which is stored as 0x0C, 0x33.
		byte exp = 0;
		tempInt = Math.abs(tempInt);
		
		while(tempInt > 2047) {
			tempInt >>= 1;
			exp++;
		}
		// A negative value keeps a two's complement mantissa, whose sign lands in bit 7.
		if(tempSetpShiftComf < 0) {
			tempInt = -tempInt;
		}
		pduData[1] = (byte)(tempInt & 0x00ff);
		pduData[0] = (byte)(tempInt >> 8);
		
		// Clears the exponent field but keeps the sign bit and the three high mantissa bits, then
		// writes the exponent into bits 6-3.
		pduData[0] &= 0x87;
		pduData[0] |= (exp << 3);
	}

	/**
	 * Returns Room temperature setpoint shift comfort value [K] associated with this type.
	 * @return Room temperature setpoint shift comfort value
	 */
	public float getTempSetpShiftComf() {
		// Reverses setTempSetpShiftComf: the exponent comes from bits 6-3 and the mantissa from the
		// low 11 bits, less 2048 when bit 7 is set. For example, 0x8B, 0xCD reads back as -21.5.
		byte exp = (byte)(pduData[0] & 0x78);
		exp >>= 3;
		
		int dataInt = (pduData[0] << 8) & 0xff00;
		dataInt |= (pduData[1] & 0x00ff);
		dataInt &= 0x07ff;
		// A set sign bit makes the mantissa two's complement.
		if(isBitSet(pduData[0], 7)) {
			dataInt -= 2048;
		}
		
		float ret = (float)(dataInt << exp);
		ret /= 100f;
		
		return ret;
	}
	
	/**
	 * Sets Room temperature setpoint shift standby value [K] to this type.
	 * @param tempSetpShiftStdby
	 * 			Room temperature setpoint shift standby value
	 */
	public void setTempSetpShiftStdby(float tempSetpShiftStdby) {
		// Same packing as setTempSetpShiftComf, written into bytes 2-3.
		assertRange(-670760.00f, 670760.00f, tempSetpShiftStdby);
		int tempInt = (int)(tempSetpShiftStdby * 100);
		byte exp = 0;
		tempInt = Math.abs(tempInt);
		
		while(tempInt > 2047) {
			tempInt >>= 1;
			exp++;
		}
		// A negative value keeps a two's complement mantissa, whose sign lands in bit 7.
		if(tempSetpShiftStdby < 0) {
			tempInt = -tempInt;
		}
		pduData[3] = (byte)(tempInt & 0x00ff);
		pduData[2] = (byte)(tempInt >> 8);
		
		pduData[2] &= 0x87;
		pduData[2] |= (exp << 3);
	}

	/**
	 * Returns Room temperature setpoint shift standby value [K] associated with this type.
	 * @return Room temperature setpoint shift standby value
	 */
	public float getTempSetpShiftStdby() {
		byte exp = (byte)(pduData[2] & 0x78);
		exp >>= 3;
		
		int dataInt = (pduData[2] << 8) & 0xff00;
		dataInt |= (pduData[3] & 0x00ff);
		dataInt &= 0x07ff;
		// A set sign bit makes the mantissa two's complement.
		if(isBitSet(pduData[2], 7)) {
			dataInt -= 2048;
		}
		
		float ret = (float)(dataInt << exp);
		ret /= 100f;
		
		return ret;
	}
	
	/**
	 * Sets Room temperature setpoint shift eco value [K] to this type.
	 * @param tempSetpShiftEco
	 * 			Room temperature setpoint shift eco value
	 */
	public void setTempSetpShiftEco(float tempSetpShiftEco) {
		// Same packing as setTempSetpShiftComf, written into bytes 4-5.
		assertRange(-670760.00f, 670760.00f, tempSetpShiftEco);
		int tempInt = (int)(tempSetpShiftEco * 100);
		byte exp = 0;
		tempInt = Math.abs(tempInt);
		
		while(tempInt > 2047) {
			tempInt >>= 1;
			exp++;
		}
		// A negative value keeps a two's complement mantissa, whose sign lands in bit 7.
		if(tempSetpShiftEco < 0) {
			tempInt = -tempInt;
		}
		pduData[5] = (byte)(tempInt & 0x00ff);
		pduData[4] = (byte)(tempInt >> 8);
		
		pduData[4] &= 0x87;
		pduData[4] |= (exp << 3);
	}

	/**
	 * Returns Room temperature setpoint shift eco value [K] associated with this type.
	 * @return Room temperature setpoint shift eco value
	 */
	public float getTempSetpShiftEco() {
		byte exp = (byte)(pduData[4] & 0x78);
		exp >>= 3;
		
		int dataInt = (pduData[4] << 8) & 0xff00;
		dataInt |= (pduData[5] & 0x00ff);
		dataInt &= 0x07ff;
		// A set sign bit makes the mantissa two's complement.
		if(isBitSet(pduData[4], 7)) {
			dataInt -= 2048;
		}
		
		float ret = (float)(dataInt << exp);
		ret /= 100f;
		
		return ret;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTTempRoomSetpSetShiftF16 (");
		toStringCommon(buff).append("tempSetpShiftComf = ").append(getTempSetpShiftComf()).append(", ")
		.append("tempSetpShiftStdby = ").append(getTempSetpShiftStdby()).append(", ")
		.append("tempSetpShiftEco = ").append(getTempSetpShiftEco());
		buff.append(')');
		return buff.toString();
	}
}
