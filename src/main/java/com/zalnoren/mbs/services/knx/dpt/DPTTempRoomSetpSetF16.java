package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 222.100
 */
public class DPTTempRoomSetpSetF16 extends AbstractDPT {
	
	/**
	 * DPT 222.100. Room temperature setpoint values.
	 */
	public static final int DPT_TEMPROOM_SETP_SETF16_MINOR = 100;
	
	/**
	 * Constructs new DPTTempRoomSetpointSetF16 with <code>tempSetpComf</code> - Room temperature setpoint comfort value, <code>tempSetpStdby</code> - Room temperature setpoint standby value and <code>tempSetpEco</code> - Room temperature setpoint eco value.
	 * @param tempSetpComf
	 * 			Room temperature setpoint comfort value
	 * @param tempSetpStdby
	 * 			Room temperature setpoint standby value
	 * @param tempSetpEco
	 * 			Room temperature setpoint eco value
	 * @return newly created DPTTempRoomSetpSetF16 with <code>tempSetpComf</code> - Room temperature setpoint comfort value, <code>tempSetpStdby</code> - Room temperature setpoint standby value and <code>tempSetpEco</code> - Room temperature setpoint eco value.
	 */
	public DPTTempRoomSetpSetF16(float tempSetpComf, float tempSetpStdby,
			float tempSetpEco) {
		// The PDU holds three packed 16-bit floats, high byte first: comfort in bytes 0-1, standby
		// in bytes 2-3, eco in bytes 4-5.
		super(DPT_TEMPROOM_SETP_SETF16, DPT_TEMPROOM_SETP_SETF16_MINOR);
		
		// The buffer must exist before the setters below, which write into it. Each setter fills
		// only its own two bytes.
		pduData = new byte[6];
		
		setTempSetpComf(tempSetpComf);
		setTempSetpStdby(tempSetpStdby);
		setTempSetpEco(tempSetpEco);
	}
	
	/**
	 * Constructs new DPTTempRoomSetpSetF16 with specified PDU data. 
	 * @param pduData 
	 * 			PDU data
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type		
	 */	
	public DPTTempRoomSetpSetF16(byte[] pduData) throws DPTException {
		super(pduData, DPT_TEMPROOM_SETP_SETF16, DPT_TEMPROOM_SETP_SETF16_MINOR);
	}
	
	public int getPDUBitsLength() {
		return 6 * 8;
	}

	/**
	 * Sets Room temperature setpoint comfort value [K] to this type.
	 * @param tempSetpComf
	 * 			Room temperature setpoint comfort value
	 */
	public void setTempSetpComf(float tempSetpComf) {
		// Packs bits 6-3 as the exponent and a 12-bit two's complement mantissa in hundredths.
		// The upper bound is the largest value that packs: 2047 << 15 = 67076096 hundredths, about
		// 670760.96.
		assertRange(-273, 670760.00f, tempSetpComf);
		// The cast truncates toward zero. Each halving below drops the low bit, so odd magnitudes
		// above 2047 lose 0.01 per halving.
		int tempInt = (int) (tempSetpComf * 100f);
		byte exp = 0;
		tempInt = Math.abs(tempInt);
		
		// Halve until the magnitude fits 11 bits and count the halvings as the exponent (0..15).
		// For example, 21.5 is 2150, which is stored as 1075 with exponent 1.
		while(tempInt > 2047) {
			tempInt >>= 1;
			exp++;
		}
		// A negative value keeps a two's complement mantissa, whose sign lands in bit 7.
		if(tempSetpComf < 0) {
			tempInt = -tempInt;
		}
		pduData[1] = (byte)(tempInt & 0x00ff);
		pduData[0] = (byte)(tempInt >> 8);
		
		// Keeps the sign bit and the top three mantissa bits, then puts the exponent into bits
		// 6-3. For 21.5 the high byte becomes 0x0C and the low byte 0x33.
		pduData[0] &= 0x87;
		pduData[0] |= (exp << 3);
	}

	/**
	 * Returns Room temperature setpoint comfort value [K] associated with this type.
	 * @return Room temperature setpoint comfort value
	 */
	public float getTempSetpComf() {
		// Reverses setTempSetpComf. For example, 0x0C, 0x33 gives exponent 1 and magnitude 1075,
		// and 1075 << 1 = 2150 hundredths, which is 21.5.
		byte exp = (byte)(pduData[0] & 0x78);
		exp >>= 3;
		
		// This mask removes the sign extension of byte 0. The 0x07ff mask then drops the sign and
		// exponent bits.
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
	 * Sets Room temperature setpoint standby value [K] to this type.
	 * @param tempSetpStdby
	 * 			Room temperature setpoint standby value
	 */
	public void setTempSetpStdby(float tempSetpStdby) {
		// Same packing as setTempSetpComf, written into bytes 2-3.
		assertRange(-273, 670760.00f, tempSetpStdby);
		int tempInt = (int)(tempSetpStdby * 100);
		byte exp = 0;
		tempInt = Math.abs(tempInt);
		
		while(tempInt > 2047) {
			tempInt >>= 1;
			exp++;
		}
		// A negative value keeps a two's complement mantissa, whose sign lands in bit 7.
		if(tempSetpStdby < 0) {
			tempInt = -tempInt;
		}
		pduData[3] = (byte)(tempInt & 0x00ff);
		pduData[2] = (byte)(tempInt >> 8);
		
		pduData[2] &= 0x87;
		pduData[2] |= (exp << 3);
	}

	/**
	 * Returns Room temperature setpoint standby value [K] associated with this type.
	 * @return Room temperature setpoint standby value
	 */
	public float getTempSetpStdby() {
		// Same unpacking as getTempSetpComf, read from bytes 2-3.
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
	 * Sets Room temperature setpoint eco value [K] to this type.
	 * @param tempSetpEco
	 * 			Room temperature setpoint eco value
	 */
	public void setTempSetpEco(float tempSetpEco) {
		// Same packing as setTempSetpComf, written into bytes 4-5.
		assertRange(-273, 670760.00f, tempSetpEco);
		int tempInt = (int)(tempSetpEco * 100);
		byte exp = 0;
		tempInt = Math.abs(tempInt);
		
		while(tempInt > 2047) {
			tempInt >>= 1;
			exp++;
		}
		// A negative value keeps a two's complement mantissa, whose sign lands in bit 7.
		if(tempSetpEco < 0) {
			tempInt = -tempInt;
		}
		pduData[5] = (byte)(tempInt & 0x00ff);
		pduData[4] = (byte)(tempInt >> 8);
		
		pduData[4] &= 0x87;
		pduData[4] |= (exp << 3);
	}

	/**
	 * Returns Room temperature setpoint eco value [K] associated with this type.
	 * @return Room temperature setpoint eco value
	 */
	public float getTempSetpEco() {
		// Same unpacking as getTempSetpComf, read from bytes 4-5.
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
		buff.append("DPTTempRoomSetpSetF16 (");
		toStringCommon(buff).append("tempSetpComf = ").append(getTempSetpComf()).append(", ")
		.append("tempSetpStdby = ").append(getTempSetpStdby()).append(", ")
		.append("tempSetpEco = ").append(getTempSetpEco());
		buff.append(')');
		return buff.toString();
	}
}
