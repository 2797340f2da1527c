package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 8 bits long. Supports values in the
 * range <code>[0, 255]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT8 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 8;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT8(final int value, final int minorTypeId) {
		super(UINT8, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 255, because the 8-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT8(final int value) {
		this(value, -1);
	}

	public UINT8(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 8-bit mask is built first. Null data leaves the value at 0.
		super(UINT8, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
