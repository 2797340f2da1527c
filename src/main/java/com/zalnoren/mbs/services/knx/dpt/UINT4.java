package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 4 bits long. Supports values in the
 * range <code>[0, 15]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT4 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 4;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT4(final int value, final int minorTypeId) {
		super(UINT4, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 15, because the 4-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT4(final int value) {
		this(value, -1);
	}

	public UINT4(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 4-bit mask is built first. Null data leaves the value at 0.
		super(UINT4, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
