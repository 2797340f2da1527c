package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 7 bits long. Supports values in the
 * range <code>[0, 127]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT7 extends UINT1 {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 7;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	public UINT7(final int value, final int minorTypeId) {
		super(UINT7, minorTypeId, BITS);
		// Throws IllegalArgumentException outside 0 to 127, because the 7-bit mask changes such
		// values.
		setValue(value);
	}

	public UINT7(final int value) {
		this(value, -1);
	}

	public UINT7(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		// The 7-bit mask is built first. Null data leaves the value at 0.
		super(UINT7, minorTypeId, BITS);
		if (pduData != null) {
			setPDU(pduData);
		}
	}
}
