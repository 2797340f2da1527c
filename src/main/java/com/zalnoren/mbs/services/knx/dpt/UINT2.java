package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 2 bits long. Supports values in the
 * range <code>[0, 3]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT2 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 2;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT2(final int value, final int minorTypeId) {
		super(UINT2, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 3, because the 2-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT2(final int value) {
		this(value, -1);
	}

	public UINT2(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 2-bit mask is built first. Null data leaves the value at 0.
		super(UINT2, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
