/*
 * Stores an unsigned value of 1 to 8 bits in a one-byte PDU, with the width fixed at construction;
 * subclasses reuse the protected constructor with their own width. The width yields a bit mask.
 * setValue uses the mask to reject out-of-range input, and getValue uses it to read only the low
 * bits of the byte.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Unsigned value up to 1 bits long. Supports values in the
 * range <code>[0, 1]</code>.
 *
 * @see com.zalnoren.mbs.services.knx.dpt.DPT
 */
public class UINT1 extends AbstractDPT {

	////////////////////////////////////////////////////////////////////////////
	// Constants

	/**
	 * Number of bits to be used for storing the value.
	 */
	private static final int BITS = 1;


	////////////////////////////////////////////////////////////////////////////
	// Private fields

	private final int bitsLength;
	private final int bitsMask;


	////////////////////////////////////////////////////////////////////////////
	// Constructor

	protected UINT1(final int mainTypeId, final int minorTypeId,
	             final int bitsLength) {
		super(mainTypeId, minorTypeId);
		if (bitsLength < 1 || bitsLength > 8) {
			throw new IllegalArgumentException("Invalid length");
		}
		this.bitsLength = bitsLength;
		// An arithmetic shift of MIN_VALUE fills the top 32 minus bitsLength bits, and inverting
		// the result leaves only the low bits set: width 3 gives ~0xFFFFFFF8 = 0x07, and width 8
		// gives 0xFF.
		bitsMask = ~(Integer.MIN_VALUE >> (31 - bitsLength));
		pduData = new byte[1];
	}

	public UINT1(final int value, final int minorTypeId) {
		this(256, minorTypeId, BITS);
		setValue(value);
	}

	public UINT1(final int value) {
		this(value, -1);
	}

	public UINT1(final byte[] pduData, final int minorTypeId)
	throws DPTException {
		this(256, minorTypeId, BITS);
		// With null data the byte stays zero, so getValue returns 0.
		if (pduData != null) {
			setPDU(pduData);
		}
	}


	////////////////////////////////////////////////////////////////////////////
	// Implemented abstract methods

	/** {@inheritDoc} */
	public final int getPDUBitsLength() {
		return bitsLength;
	}


	////////////////////////////////////////////////////////////////////////////
	// Public methods

	public final int getValue() {
		// The mask hides any bits above the width that the stored byte may hold.
		return pduData[0] & bitsMask;
	}

	public final void setValue(final int value) {
		final int newValue = value & bitsMask;
		// Any bit outside the mask, including the sign bits of a negative int, makes the masked
		// value differ from the input. For example, width 3 with value 9 gives 1, so the call
		// throws.
		if (newValue != value) {
			throw new IllegalArgumentException("Value out of range!");
		}
		pduData[0] = (byte) newValue;
	}


	////////////////////////////////////////////////////////////////////////////
	// Object methods

	public final String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("UINT").append(bitsLength).append(" (");
		toStringCommon(sb).append("value = ").append(getValue());
		sb.append(')');
		return sb.toString();
	}
}
