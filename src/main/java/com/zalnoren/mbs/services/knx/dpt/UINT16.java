package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 16 bits long. Supports values in the
 * range <code>[0, 65535]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT16 extends AbstractDPT {

	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT16(final int value, final int minorTypeId) {
		super(UINT16, minorTypeId);
		pduData = new byte[2];
		setValue(value);
	}

	public UINT16(final int value) {
		this(value, -1);
	}

	public UINT16(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		super(pduData, UINT16, minorTypeId);
	}


	////////////////////////////////////////////////////////////////////////////
	// Implemented abstract methods

	/** {@inheritDoc} */
	public final int getPDUBitsLength() {
		return 16;
	}


	////////////////////////////////////////////////////////////////////////////
	// Public methods

	public int getValue() {
		// Big-endian, like the other multi-byte DPT classes: pduData[1] is the low byte. The short
		// cast plus the 0xffff mask yields 0 to 65535, so 0xFF 0xFF reads as 65535.
		return ((short) ((pduData[0] << 8) | (pduData[1] & 0xff))) & 0xffff;
	}

	public void setValue(final int value) {
		assertRange(0, (1 << 16) - 1, value);
		// 0x1234 is stored as 0x12 followed by 0x34.
		pduData[1] = (byte) (value & 0xFF);
		pduData[0] = (byte) ((value >> 8) & 0xFF);
	}


	////////////////////////////////////////////////////////////////////////////
	// Object methods

	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("UINT16 (");
		toStringCommon(sb).append("value = ").append(getValue());
		sb.append(')');
		return sb.toString();
	}
}
