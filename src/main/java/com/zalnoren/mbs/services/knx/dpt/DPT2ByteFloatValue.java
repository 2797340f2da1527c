/*
 * Converts between a float and the 2-byte KNX float layout: byte 0 has a sign bit in bit 7, a
 * 4-bit exponent in bits 3 to 6 and the top three mantissa bits, and byte 1 has the low eight
 * mantissa bits. The value is mantissa times 2 to the exponent, divided by 100. setValue checks
 * the range for the minor type and encodes through floatValueToBytes; getValue decodes through
 * bytesToFloatValue.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2ByteFloatValue extends AbstractDPT {
    public static final int DPT_VALUE_TEMP         = 1;
    public static final int DPT_VALUE_TEMPD        = 2;
    public static final int DPT_VALUE_TEMPA        = 3;
    public static final int DPT_VALUE_LUX          = 4;
    public static final int DPT_VALUE_WSP          = 5;
    public static final int DPT_VALUE_PRES         = 6;
    public static final int DPT_VALUE_HUMIDITY     = 7;
    public static final int DPT_VALUE_AIRQUALITY   = 8;
    public static final int DPT_VALUE_TIME1        = 10;
    public static final int DPT_VALUE_TIME2        = 11;
    public static final int DPT_VALUE_VOLT         = 20;
    public static final int DPT_VALUE_CUR          = 21;
    public static final int DPT_POWERDENSITY       = 22;
    public static final int DPT_KELVINPERPERCENT   = 23;
    public static final int DPT_POWER              = 24;
    public static final int DPT_VALUE_VOLUME_FLOW  = 25;

	public DPT2ByteFloatValue(float value, int minorType) {
		super(DPT_2BYTE_FLOAT, minorType);
		// Two bytes are allocated before setValue, because floatValueToBytes writes b[0] and b[1]
		// in place.
		pduData = new byte[2];
		setValue(value);
	}

	public DPT2ByteFloatValue(float value) {
		this(value, DPT_MINOR_TYPE_UNKNOWN);
	}

	public DPT2ByteFloatValue(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_2BYTE_FLOAT, minorType);
	}

	public DPT2ByteFloatValue(byte[] pdu) throws DPTException {
		this(pdu, DPT_MINOR_TYPE_UNKNOWN);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	public void setValue(float value) {
		switch (minor) {
		case DPT_VALUE_TEMP:
			assertRange(-273.0, 670760.0, value);
			break;
		case DPT_VALUE_LUX:
		case DPT_VALUE_WSP:
		case DPT_VALUE_PRES:
		case DPT_VALUE_HUMIDITY:
		case DPT_VALUE_AIRQUALITY:
			assertRange(0.0, 670760.0, value);
			break;
		default:
			// These bounds are the ends of the format: -2048 × 2^15 / 100 = -671088.64 and 2047 ×
			// 2^15 / 100 = 670760.96.
			assertRange(-671088.64, 670760.96, value);
			break;
		}
		floatValueToBytes(value, pduData);
	}

	public float getValue() {
		return bytesToFloatValue(pduData);
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2ByteFloatValue (");
        toStringCommon(sb).append("value = ").	append(getValue());
        sb.append(')');

        return sb.toString();
    }

    /*-----------------------------------------------------------------------
     *  Static helpers
     *----------------------------------------------------------------------*/
	static final float bytesToFloatValue(byte[] b){
		// extract exponent and mantissa
		byte exp = (byte) ((b[0] & 0x78) >> 3);
		// This is an 11-bit magnitude. For example, byte 0 = 0x0C and byte 1 = 0x33 give exp 1 and
		// mant 0x433 = 1075, which decodes as (1075 << 1) / 100 = 21.5.
		int mant = ((b[0] & 0x07) << 8) | (b[1] & 0xff);
		// extract if negative
		if (isBitSet (b[0], 7))
			mant -= 2048;
		// The shift is done in int, and 2047 << 15 still fits. Dividing by the float 100.0f gives
		// a fractional result.
		return (mant << exp) / 100.0f;
	}

	static final void floatValueToBytes(float val, byte[] b) {
		byte exp = 0;
		int imant;
		float mant = (val * 100.0f);

		// Halves the scaled value, counting the exponent up, until it fits the signed 12-bit range
		// -2048 to 2047. For example, 21.5 gives 2150, which becomes 1075 with exp 1.
		while ((val < 0)? mant < -2048 : mant > 2047) {
			mant /= 2f;
			exp++;
		}

		imant = Math.round(mant);
		b[1] = (byte) (imant & 0xff);
		// The sign bit comes from val. For negatives, imant is already two's complement, so its
		// bits 8 to 10 and low byte carry the rest. For example, -1.0 gives -100, encoded as 0x87
		// 0x9C, and decodes to 1948 - 2048 = -100.
		b[0] = (byte) ((val < 0)? 0x80 : 0);
		b[0] |= (exp & 0x0f) << 3;
		b[0] |= (imant & 0x0700) >> 8;
	}
}
