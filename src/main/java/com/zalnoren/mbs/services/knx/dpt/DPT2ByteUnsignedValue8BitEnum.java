/*
 * Packs an unsigned 16-bit value big-endian into bytes 0 and 1 and an 8-bit mode number into byte
 * 2, under major code DPT_2BYTE_UNSIGNED_8BIT_ENUM. Neither setter looks at the minor type, so the
 * four minor constants only label the object.
 */
package com.zalnoren.mbs.services.knx.dpt;

public class DPT2ByteUnsignedValue8BitEnum extends AbstractDPT {
	public static final int DPT_HVAC_MODE_NEXT     = 100;
	public static final int DPT_DHW_MODE_NEXT      = 102;
	public static final int DPT_OCC_MODE_NEXT      = 104;
	public static final int DPT_BUILDING_MODE_NEXT = 105;

	public DPT2ByteUnsignedValue8BitEnum(int value, int hvacMode, int minorType) {
		super(DPT_2BYTE_UNSIGNED_8BIT_ENUM, minorType);
		// The three-byte array must exist before setValue and setHVACMode write into their bytes.
		pduData = new byte[3];
		setValue(value);
		setHVACMode(hvacMode);
	}

	public DPT2ByteUnsignedValue8BitEnum(int value, int hvacMode) {
		this(value, hvacMode, DPT_MINOR_TYPE_UNKNOWN);
	}

	public DPT2ByteUnsignedValue8BitEnum(byte[] pdu, int minorType) throws DPTException {
		super(pdu, DPT_2BYTE_UNSIGNED_8BIT_ENUM, minorType);
	}

	public DPT2ByteUnsignedValue8BitEnum(byte[] pdu) throws DPTException {
		this(pdu, DPT_MINOR_TYPE_UNKNOWN);
	}

	public int getPDUBitsLength() {
		return 24;
	}

	public void setValue(int value) {
		// The range is 0 to 65535 whatever the minor type, and byte 2 is left untouched.
		assertRange(0, 65535, value);
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0x0000ff);
	}

	public void setHVACMode(int hvacMode) {
		// Any mode number from 0 to 255 passes; no mode list is checked here.
		assertRange(0, 255, hvacMode);

		pduData[2] = (byte) (hvacMode & 0xff);
	}


	public int getValue() {
		int temp = pduData[0] << 8;
		temp = temp | (pduData[1] & 0xff);
		// The mask undoes the sign extension of the high byte, so the result stays in 0 to 65535.
		return (temp & 0xffff);
	}

	public int getHVACMode() {
		return pduData[2] & 0x000000ff;
	}

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("DPT2ByteUnsignedValue8BitEnum (");
        toStringCommon(sb).append("value = ").	append(getValue()).append(", ").
        		append("hvacMode = ").append(getHVACMode());
        sb.append(')');

        return sb.toString();
    }
}
