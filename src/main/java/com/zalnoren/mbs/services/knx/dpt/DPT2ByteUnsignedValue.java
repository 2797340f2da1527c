/*
 * Stores an unsigned 16-bit integer big-endian in a two-byte PDU under major code
 * DPT_2BYTE_UNSIGNED. Unlike most classes here, the shorter constructors default the minor type to
 * DPT_VALUE_2_UCOUNT rather than DPT_MINOR_TYPE_UNKNOWN.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2ByteUnsignedValue extends AbstractDPT {
    public static final int DPT_VALUE_2_UCOUNT = 1;
    public static final int DPT_PROPDATA_TYPE  = 10;
    public static final int DPT_UEICURRENTMA   = 12;
    public static final int DPT_BRIGHTNESS     = 13;

	public DPT2ByteUnsignedValue(int value, int minorType) {
		super(DPT_2BYTE_UNSIGNED, minorType);
		pduData = new byte[2];
		setValue(value);
	}

	public DPT2ByteUnsignedValue(int value) {
		// The default minor here is DPT_VALUE_2_UCOUNT, so getMinor never reports -1 for objects
		// built this way.
		this(value, DPT_VALUE_2_UCOUNT);
	}

	public DPT2ByteUnsignedValue(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_2BYTE_UNSIGNED, minorType);
	}

	public DPT2ByteUnsignedValue(byte[] pdu) throws DPTException {
		this(pdu, DPT_VALUE_2_UCOUNT);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	public void setValue(int value) {
		// The range is 0 to 65535 for every minor type.
		assertRange(0, 65535, value);
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public int getValue() {
		int temp = pduData[0] << 8;
		temp = temp | (pduData[1] & 0xff);
		// pduData[0] << 8 sign-extends, so bytes 0xFF 0xFF first give -1. Masking with 0xffff
		// turns that into 65535.
		return (temp & 0xffff);
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2ByteUnsignedValue (");
        toStringCommon(sb).append("value = ").	append(getValue());
        sb.append(')');

        return sb.toString();
    }
}
