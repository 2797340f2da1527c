package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 6 bits long. Supports values in the
 * range <code>[0, 63]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT6 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 6;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT6(final int value, final int minorTypeId) {
		super(UINT6, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 63, because the 6-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT6(final int value) {
		this(value, -1);
	}

	public UINT6(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 6-bit mask is built first. Null data leaves the value at 0.
		super(UINT6, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
