/*
 * Holds a KNX datapoint's raw protocol data unit as a byte array together with fixed major and
 * minor codes, and converts between that array and Java value objects. Each subclass supplies
 * getPDUBitsLength, which sets the size of a default PDU, drives the length check in
 * checkPDULength and picks the conversion in getValueObject and setValueObject. A PDU stored
 * through setPDU is validated first, while setValueObject writes boolean and numeric values into
 * the existing array in place. Static bit and range helpers and toStringCommon are there for
 * subclasses.
 */
package com.zalnoren.mbs.services.knx.dpt;

import com.zalnoren.mbs.services.knx.KnxUtil;

/**
 * This class is the common base class for DPT implementations.
 * 
 */
public abstract class AbstractDPT implements DPT {

	/**
	 * This objects hold the PDU.
	 */
	protected byte[] pduData;

	/**
	 * The major constant.
	 */
	protected final int major;

	/**
	 * The minor constant.
	 */
	protected final int minor;

	/**
	 * Separator appended after every field in toStringCommon, so its output ends with ", " before
	 * a subclass adds the closing parenthesis.
	 */
	static final String TAB = ", ";

	/**
	 * Creates new instance of this class with the specified major/minor
	 * constants. If the pdu is <code>null</code>, an empty PDU large enough
	 * to hold the required bit length is created.
	 * 
	 * @param pdu the protocol data unit. All significant bytes have to be
	 * 		  the first ones.
	 * @param major the major DPT code
	 * @param minor the minor DPT code 
	 * @throws DPTException if the pdu is illegal.
	 */
	public AbstractDPT(byte[] pdu, int major, int minor) throws DPTException {
		this.major = major;
		this.minor = minor;
		
		// getPDUBitsLength is called here before the subclass constructor body runs, so overrides
		// must not depend on subclass instance fields.
		if (pdu == null) {
			// create default empty pdu
			int size = getPDUBitsLength();
			// Rounds the bit length up to whole bytes: 24 bits gives 3 bytes, and 4 bits gives 0 +
			// 1 = 1 byte. The new array is zero-filled.
			pdu = new byte[size/8 + ((size % 8 == 0) ? 0 : 1)];
		}

		// A freshly created PDU also goes through setPDU, so it is checked by the same length rule
		// as a caller's array.
		setPDU(pdu);
	}

	
	/**
	 * This is the constructor may be used by derived classes. The derived
	 * class should use this constructor in order to avoid recreation of the
	 * PDU.
	 * 
	 * @param major the DPT major type
	 * @param minor the DPT minor type
	 */
	public AbstractDPT(int major, int minor) {
		// Leaves pduData null, so a subclass using this constructor must set a PDU before any
		// method here reads it.
		this.major = major;
		this.minor = minor;
	}


	// javadoc in DPT
	public void setPDU(byte[] data) throws DPTException {
		// Validation runs before the assignment, so a rejected array leaves the previous PDU in
		// place. The array is stored as given, not copied.
		checkPDULength(data);
		this.pduData = data;
	}
	
	/**
	 * Returns the held array itself, so changes to it alter this DPT without passing through
	 * checkPDULength.
	 */
	public byte[] getPDU() {
		return pduData;
	}
	

	// javadoc in DPT
	public int getMajor() {
		return major;
	}
	

	// javadoc in DPT
	public int getMinor() {
		return minor;
	}

	/**
	 * This function checks weather this object is capable of holding this PDU.
	 * If not, an DPTException is thrown.
	 * 
	 * @param pdu the PDU to validate. Must be non- <code>null</code>
	 * @throws DPTException if the PDU is invalid for this DPT (for example
	 * wrong length)
	 */
	protected final void checkPDULength(byte[] pdu) throws DPTException {
		// A null PDU raises NullPointerException, not DPTException.
		if (pdu == null) {
			throw new NullPointerException("The PDU is null");
		}

		int requiredLength = getPDUBitsLength();
		// A bit length of -1 lets any non-null array through.
		if (requiredLength == -1) {
			return;				// no length limitation
		}
		
		// The bit length is rounded up to whole bytes, as the constructor sizes a new PDU. For 24
		// bits the PDU must be exactly 3 bytes.
		int requiredLengthByte = (requiredLength + 7)/8;
		if (requiredLengthByte == 0) {
			requiredLengthByte = 1;
		}
		
		if (pdu.length != requiredLengthByte) {
			throw new DPTException(
				"The PDU must be exactly " + requiredLengthByte 
				+ " bytes long, but given one is " + pdu.length);
		}

		// For sub-byte types only the low requiredLength bits may be set. With 4 bits the mask is
		// (0xFF << 4) & 0xFF = 0xF0, so 0x0A passes and 0x1A is rejected.
		if (requiredLength < 8 && (pdu[0] & (0xFF << requiredLength & 0xFF)) != 0) {
			throw new DPTException("The PDU must be less than "
								   + getPDUBitsLength() 
								   + " bits. pdu = " + pdu[0]);
		}
	}

	/**
	 * Checks if a bit is set at the given offset in the given value. 
	 * 
	 * @param value			the value to test
	 * @param bitOffsetLSB	0-based offset of the bit from the LSB (bit 0)
	 * @return	true if the bit is set
	 */
	public static final boolean isBitSet(int value, int bitOffsetLSB) {
		// Example: isBitSet(0x05, 2) tests the mask 0x04 and returns true.
		return ((1 << bitOffsetLSB) & value) != 0;
	}
	
	/**
	 * Sets/resets the specified bit in the given value.
	 * 
	 * @param value			the value to alter 
	 * @param bitOffsetLSB	0-based offset of the bit from the LSB (bit 0)
	 * @param set			true to set the bit, false to reset
	 * @return	the altered value
	 */
	public static final byte setBit(byte value, int bitOffsetLSB, boolean set) {
		// XOR with 0xFF builds a mask that clears only the target bit within the low byte. For bit
		// 2 the mask is 0xFB, so 0x0F becomes 0x0B before the bit is optionally set again.
		int masked = value & ((1 << bitOffsetLSB) ^ 0xFF);
		int res = (set) ? (masked | (1 << bitOffsetLSB)) : masked;
		return (byte) res;
	}

	/**
	 * Checks if the given value is in the range [min,max].
	 * 
	 * @param min	the minimum value (inclusive)
	 * @param max	the maximum value (inclusive)
	 * @param value	the value to check
	 * @throws IllegalArgumentException	thrown if the value is outside the permitted range
	 */
	protected final static void assertRange(double min, double max, double value) {
		// Both bounds are inclusive. A NaN value compares false against both, so it raises no
		// exception.
		if ((value < min) || (value > max)) {
			throw new IllegalArgumentException(
					"The value should be in range [" 
					+ min + "," + max + "], but is " + value);
		}
	}
	
	/**
	 * Checks if the given value is in the range [min,max].
	 * 
	 * @param min	the minimum value (inclusive)
	 * @param max	the maximum value (inclusive)
	 * @param value	the value to check
	 * @throws IllegalArgumentException	thrown if the value is outside the permitted range
	 */
	protected final static void assertRange(int min, int max, int value) {
		// Integer variant with the same inclusive bounds, e.g. assertRange(0, 255, 256) throws.
		if ((value < min) || (value > max)) {
			throw new IllegalArgumentException(
					"The value should be in range [" 
					+ min + "," + max + "], but is " + value);
		}
	}
	
	/**
	 * This function may be used by derived classes to get basic string 
	 * representation of the DPT. The result string includes:
	 * 
	 * <ul>
	 * 	<li>major type
	 * 	<li>minor type (or -1)
	 * 	<li>Length required for the PDU (bits)
	 * 	<li>hex dump of the PDU
	 * </ul>
	 * 
	 * All dumped values are separated by TAB constant.
	 * 
	 * @param sb the StringBuffer to append to
	 * @return the passed <code>sb</code> argument
	 */
	protected final StringBuffer toStringCommon(StringBuffer sb) {
		// Appends major, minor and bit length, each followed by TAB, then the PDU through
		// KnxUtil.toHex from offset 0 with Integer.MAX_VALUE as the last argument. The passed
		// buffer is filled and returned, so calls can be chained.
		sb.append("major = ").append(major).append(TAB);
		sb.append("minor = ").append(minor).append(TAB);
		sb.append("length (bits) = ").append(getPDUBitsLength()).append(TAB);

		sb.append("pdu = ");
		KnxUtil.toHex(sb, pduData, 0, Integer.MAX_VALUE);
		sb.append(TAB);

		return sb;
	}
	
	// javadoc in DPT
	public Object getValueObject() {
		// The bit length alone selects the returned type: Boolean, Integer, Long or the raw array.
		final int bits = getPDUBitsLength();
		Object res;
		// single bit
		if (bits == 1) {
			// Only bit 0 of the first byte is read. The byte is widened to int before the test.
			res = (isBitSet(pduData[0], 0)) ? Boolean.TRUE : Boolean.FALSE;
		}
		// less than one byte
		else if (0 < bits && bits < 8) {
			// Masks to the low bits. At 4 bits the mask is (1 << 4) - 1 = 15, so the byte 0x0A
			// yields Integer 10.
			res = newInteger(pduData[0] & ((1 << bits) - 1));
		}
		// 1 to 3 bytes, last byte is the least significant one
		else if (bits == 8 || bits == 16 || bits == 24) {
			// The first byte is read as the most significant, as setValueObject writes it, so
			// {0x01, 0x02, 0x03} at 24 bits yields 0x010203. The & 0xFF stops each byte from
			// being sign-extended.
			int value = 0;
			for (int i = 0; i < bits / 8; ++i) {
				value = (value << 8) | (pduData[i] & 0xFF);
			}
			res = newInteger(value);
		}
		// 4 to 8 bytes, last byte is the least significant one
		else if (bits == 32 || bits == 40 || bits == 48 || bits == 56 || bits == 64) {
			// Same byte order, but into a long: 0xFFL keeps each byte unsigned.
			long value = 0;
			for (int i = 0; i < bits / 8; ++i) {
				value = (value << 8) | (pduData[i] & 0xFFL);
			}
			res = newLong(value);
		}
		// any other length: the raw PDU
		else {
			// Returns the held array, not a copy.
			res = pduData;
		}
		
		return res;
	}

	// javadoc in DPT
	public void setValueObject(Object value) throws DPTException {
		// convert value to correct type & set
		final int bits = getPDUBitsLength();

		// single bit
		if (bits == 1) {
			// A null value clears bit 0 and keeps the other bits of the first byte.
			if (value == null) {
				pduData[0] = setBit(pduData[0], 0, false);
			}
			else if (value instanceof Boolean) {
				pduData[0] = setBit(pduData[0], 0,
									((Boolean)value).booleanValue());
			}
			else {
				// Any other non-null object is turned into a boolean from its toString result by
				// DPTUtility.booleanValue.
				pduData[0] = setBit(pduData[0], 0,
									DPTUtility.booleanValue(value.toString()));
			}
		}

		// less than one byte
		else if (0 < bits && bits < 8) {
			// A value that is not a Number raises ClassCastException, and null raises
			// NullPointerException at intValue. Bits above the width are dropped, so 0x1A at 4
			// bits stores 0x0A.
			Number number = (Number) value;
			pduData[0] = (byte) (number.intValue() & ((1 << bits) - 1));
		}

		// 1 to 3 bytes, last byte is the least significant one
		else if (bits == 8 || bits == 16 || bits == 24) {
			Number n = (Number) value;
			int val = n.intValue();
			// Fills from the last byte backwards, so the last byte holds the least significant
			// bits: 0x030201 at 24 bits becomes {0x03, 0x02, 0x01}. The existing array is
			// overwritten in place without a length check, and bits above the width are dropped.
			for (int i = bits / 8 - 1; i >= 0; --i, val >>= 8) {
				pduData[i] = (byte) (val & 0xFF);
			}
		}

		// 4 to 8 bytes, last byte is the least significant one
		else if (bits == 32 || bits == 40 || bits == 48 
				 || bits == 56 || bits == 64) {
			Number n = (Number)value; 
			long val = n.longValue();
			// Same layout, with the most significant byte first, filled from longValue(). At 64
			// bits all eight bytes are written.
			for (int i = bits / 8 - 1; i >= 0; --i, val >>= 8) {
				pduData[i] = (byte) (val & 0xFFL);
			}
		}

		// any other length: the raw PDU
		else {
			// Any other length expects a byte array, which then goes through the setPDU check.
			// Other types raise ClassCastException.
			setPDU((byte[]) value);
		}
	}

	// helper methods to wrap primitive types
	
	protected static final Integer newInteger(int i) { return new Integer(i); }

	protected static final Long newLong(long l) { return new Long(l); }

	protected static final Double newDouble(double d) { return new Double(d); }
	
	/**
	 * Bit length of the PDU. A value of -1 turns off the length check in checkPDULength.
	 */
	public abstract int getPDUBitsLength();
}
