/*
 * Stores a signed 16-bit integer big-endian in a two-byte PDU under major code DPT_2BYTE_SIGNED.
 * The range check is the same for every minor type.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2ByteSignedValue extends AbstractDPT {
    public static final int DPT_VALUE_2_COUNT  = 1;
    public static final int DPT_PERCENT_V16    = 10;

	public DPT2ByteSignedValue(int value, int minorType) {
		super(DPT_2BYTE_SIGNED, minorType);
		pduData = new byte[2];
		setValue(value);
	}

	public DPT2ByteSignedValue(int value) {
		this(value, DPT_MINOR_TYPE_UNKNOWN);
	}

	public DPT2ByteSignedValue(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_2BYTE_SIGNED, minorType);
	}

	public DPT2ByteSignedValue(byte[] pdu) throws DPTException {
		this(pdu, DPT_MINOR_TYPE_UNKNOWN);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	public void setValue(int value) {
		assertRange(-32768, 32767, value);
		// The low byte goes to index 1 and the high byte to index 0, so negative values keep their
		// two's-complement bits.
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public int getValue() {
		// The signed byte widens with its sign, so a high byte of 0xFF gives -256. Together with a
		// low byte of 0x38, the result is -200.
		int temp = pduData[0] << 8;
		// The mask stops the low byte from sign-extending over the high bits.
		temp = temp | (pduData[1] & 0xff);
		return temp;
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2ByteSignedValue (");
        toStringCommon(sb).append("value = ").	append(getValue());
        sb.append(')');

        return sb.toString();
    }
}
