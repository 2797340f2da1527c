package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 3 bits long. Supports values in the
 * range <code>[0, 7]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT3 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 3;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT3(final int value, final int minorTypeId) {
		super(UINT3, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 7, because the 3-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT3(final int value) {
		this(value, -1);
	}

	public UINT3(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 3-bit mask is built first. Null data leaves the value at 0.
		super(UINT3, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
