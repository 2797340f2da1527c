package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 5 bits long. Supports values in the
 * range <code>[0, 31]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT5 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 5;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT5(final int value, final int minorTypeId) {
		super(UINT5, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 31, because the 5-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT5(final int value) {
		this(value, -1);
	}

	public UINT5(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 5-bit mask is built first. Null data leaves the value at 0.
		super(UINT5, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
