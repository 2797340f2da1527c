/*
 * Static helpers for bus addresses, hex dumps, byte and bit handling, interrupt-tolerant waiting,
 * and reading typed values from a Dictionary. The toAddress and toString overloads convert between
 * an int address and text of one, two or three parts separated by a chosen character. The shorter
 * overloads pass true for the three-level flag, which selects a 5/3/8-bit split over a 4/4/8
 * split. The byte-array helpers for hex, equality and hashing take an offset and length so callers
 * can work on part of a frame. getReusableByteStream hands out pooled BAIS streams that must be
 * closed after use.
 */
package com.zalnoren.mbs.services.knx;

import java.io.InputStream;
import java.util.Dictionary;

/**
 * This class provides a set of helper methods
 * which can be used by several components.
 */
public class KnxUtil {

	/**
	 * Format selectors: ADDRESS1 is one plain number, ADDRESS2 two parts, and ADDRESS3 three
	 * parts. ADDRESS_AUTO picks one of these by counting control characters.
	 */
	public static final int ADDRESS1 = 1;

	public static final int ADDRESS2 = 2;

	public static final int ADDRESS3 = 3;

	public static final int ADDRESS_AUTO = 0;

	private KnxUtil() {

	}

	/**
	 * Converts the specified address given in format of <tt>x<i>c</i>y<i>c</i>z</tt>
	 * to an integer. The <i>c</i> in this format is a control character
	 * and must be the same parameter <tt>ctrlChar</tt>.
	 * <p>
	 * For valid formats please see the constants of this class.
	 * @param address The address - if the type of the address is unknown
	 * you may put it here as a String and pass {@link #ADDRESS_AUTO} to type.
	 * @param type The type of the address
	 * @param ctrlChar The control character i.e. a ':' or '-' or ...
	 * @param forceThreeLevel if this is set to <code>true</code>, a three level address
	 * uses 5 bits for the main group, 3 bits for the sub group and 8 bits for the sub address,
	 * otherwise 4, 4 and 8 bits
	 * @return The address as an integer
	 * @throws IllegalArgumentException If the passed address is
	 * invalid or cannot be converted regarding the provided format.
	 */
	public static final int toAddress(String address, int type, char ctrlChar, boolean forceThreeLevel) {
		int addr; 
		switch (type) {
		case ADDRESS1:
			// Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "0x1001" and
			// "4097" give the same result; no mask or range check is applied.
			addr = Integer.decode(address).intValue();
			break;

		case ADDRESS2:
			int i = address.indexOf(ctrlChar);
			// The main part keeps 5 bits at bit 11 and the rest keeps 11 bits; e.g. "3/7" with '/'
			// gives (3<<11)|7 = 6151. Larger parts are masked rather than rejected, and a missing
			// control char makes substring throw.
			int a = (Integer.parseInt(address.substring(0, i)) & 0x001f) << 11;
			int b = Integer.parseInt(address.substring(i + 1)) & 0x07ff;
			addr = a | b;
			break;

		case ADDRESS3:
			i = address.indexOf(ctrlChar);
			// A missing second control char leaves i2 at -1, so the substring call throws.
			int i2 = address.indexOf(ctrlChar, i + 1);
			a = Integer.parseInt(address.substring(0, i));
			b = Integer.parseInt(address.substring(i + 1, i2));
			int c = Integer.parseInt(address.substring(i2 + 1));
			if (forceThreeLevel) {
				// Limits the parts to 5, 3 and 8 bits; "1/2/3" gives 2048+512+3 = 2563. A main
				// group of 32 or any negative part throws.
				assertRange(a, 5, "Illegal main group address");
				assertRange(b, 3, "Illegal sub group address");
				assertRange(c, 8, "Illegal sub address");
				addr = ((a & 0xff) << 11) | ((b & 0xff) << 8) | (c & 0xff);
			} else {
				// Four, four and eight bits with no checks: "1/2/3" gives 4096+512+3 = 4611, and a
				// main group of 16 wraps to 0.
				addr = ((a & 0x0f) << 12) | ((b & 0x000f) << 8) | (c & 0x00ff);
			}
			break;

		case ADDRESS_AUTO:
			// Recurses with a concrete type: no control char means a plain number, one means two
			// parts, and two or more mean three parts.
			i = address.indexOf(ctrlChar);
			if (i == -1) {
				addr = toAddress(address, ADDRESS1, ctrlChar, forceThreeLevel);
			} else {
				i2 = address.indexOf(ctrlChar, i + 1);
				type = i2 != -1 ? ADDRESS3 : ADDRESS2;
				addr = toAddress(address, type, ctrlChar, forceThreeLevel);
			}
			break;

		default:
			throw new IllegalArgumentException("Illegal type");
		}
		return addr;
	}

	/**
	 * Checks the <tt>value</tt> whether it has more than <tt>bits</tt> set.
	 * If yes an exception is thrown.
	 */
	private static void assertRange(int value, int bits, String message) {
		// The arithmetic shift leaves a nonzero result for any bit at position bits or above, and
		// for any negative value; e.g. value 8 with 3 bits gives 1 and throws.
		if ((value >> bits) != 0) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Converts the specified address given in format of <tt>x<i>c</i>y<i>c</i>z</tt>
	 * to an integer. The <i>c</i> in this format is a control character
	 * and must be the same parameter <tt>ctrlChar</tt>.
	 * <p>
	 * For valid formats please see the constants of this class.
	 * @param address The address - if the type of the address is unknown
	 * you may put it here as a String and pass {@link #ADDRESS_AUTO} to type.
	 * @param type The type of the address
	 * @param ctrlChar The control character i.e. a ':' or '-' or ...
	 * @return The address as an integer
	 * @throws IllegalArgumentException If the passed address is
	 * invalid or cannot be converted regarding the provided format.
	 * This method is equal to calling: {@link #toAddress(String, int, char, boolean)} with
	 * <code>true</code> as fourth parameter. 
	 */
	public static final int toAddress(String address, int type, char ctrlChar) {
		return toAddress(address, type, ctrlChar, true);
	}

	/**
	 * This is the same as {@link #toAddress(String, int, char, boolean)}
	 * with {@link #ADDRESS_AUTO} as type and <code>true</code> as fourth parameter.
	 *
	 * @param address The address - please see the legal formats
	 * documented by the constants of this class.
	 */
	public static final int toAddress(String address, char ctrlChar) {
		return toAddress(address, ADDRESS_AUTO, ctrlChar, true);
	}

	/**
	 * Returns the given address as a string of
	 * the given format, using the given control char as delimiter.
	 * @param threeLevel Sometimes in the configuration table it is set
	 * to use multiplexing, which leads to usage of 5 bits for the MG in the
	 * group address and 3 bits for the SG. When forcing to use this technique,
	 * the way and as the group addresses are transferred on the TP changes.
	 * With this flag is possible to control how this addresses should be converted.
	 */
	public static final String toString(int addr, int type, char ctrlChar, boolean threeLevel) {
		StringBuffer buffer = new StringBuffer();
		switch (type) {
		case ADDRESS1:
			buffer.append(addr);
			break;

		case ADDRESS2:
			// Inverse of the two-part parse: 6151 prints as 3, ctrlChar, 7.
			buffer.append((addr & 0xf800) >> 11).append(ctrlChar);
			buffer.append(addr & 0x7ff);
			break;

		case ADDRESS3:
			if (threeLevel) {
				// Reads 8 bits from bit 11 for the first part, while toAddress admits only 5
				// there; 3 bits then form the middle part and 8 bits the last. 2563 prints as 1,
				// 2, 3.
				buffer.append((addr >>> 11) & 0xff).append(ctrlChar);
				buffer.append((addr >> 8) & 0x0007).append(ctrlChar);
				buffer.append(addr & 0x00ff);
			} else {
				// Four/four/eight split: 4611 prints as 1, 2, 3.
				buffer.append((addr & 0xf000) >> 12).append(ctrlChar);
				buffer.append((addr & 0x0f00) >> 8).append(ctrlChar);
				buffer.append(addr & 0x00ff);
			}
			break;

		default:
			throw new IllegalArgumentException("Illedal type");
		}
		return buffer.toString();
	}

	/**
	 * This method is equal to {@link #toString(int, int, char, boolean)} with
	 * <code>true</code> as last parameter.
	 */
	public static final String toString(int addr, int type, char ctrlChar) {
		return toString(addr, type, ctrlChar, true);
	}

	/**
	 * Appends the specified part of the byte array as hex to the given buffer.
	 */
	public static final StringBuffer toHex(StringBuffer buffer, byte[] frame, int offset, int length) {
		// A null array, or an offset at or past the end, prints a placeholder instead of throwing.
		if (frame == null || offset >= frame.length) {
			buffer.append("[ null ]");
			return buffer;
		}
		// A negative offset or length is clamped to 0, and the end below is capped at the array
		// length, also when offset + length overflows, so the loop stays in bounds.
		if (offset < 0) {
			offset = 0;
		}
		if (length < 0) {
			length = 0;
		}

		int to = offset + length;
		if (to > frame.length || to < offset) {
			to = frame.length;
		}

		buffer.append("[ ");
		for (int i = offset; i < to; i++) {
			// Pads values 0..15 with a zero so each byte prints as two upper-case digits. Negative
			// bytes already give two digits after masking; e.g. -1 prints FF.
			if (0 <= frame[i] && frame[i] < 16) {
				buffer.append('0');
			}
			buffer.append(Integer.toHexString(frame[i] & 0xff).toUpperCase()).append(' ');
		}
		buffer.append(']');

		return buffer;
	}

	/**
	 * Converts the specified byte array to String.
	 * @param frame The whole array with data or part of it or even <code>null</code>.
	 * @param offset See <tt>length</tt>.
	 * @param length The length of the array, which should be printed.
	 * If the <tt>length</tt> is greater then the real length of the array
	 * <tt>frame</tt>'ll be printed from the given <tt>offset</tt> until the end.
	 */
	public static final String toHex(byte[] frame, int offset, int length) {
		if (frame == null || offset >= frame.length) {
			return "[ null ]";
		}

		// The buffer is presized at three characters per printed byte plus the brackets.
		return toHex(new StringBuffer(Math.max(0, Math.min(length, frame.length - offset)) * 3 + 3),
				frame, offset, length).toString();
	}

	/**
	 * Converts the specified byte array to String. 
	 */
	public static final String toHex(byte[] frame) {
		// An empty array also ends in the placeholder, because offset 0 is not below length 0.
		return toHex(frame, 0, frame != null ? frame.length : 0);
	}

	/**
	 * This method takes two bytes of the specified array and returns them as an int.
	 * In the internal representation the first byte (at first index) will be shifted 8 bits
	 * to the left. Thereafter the read second byte will be finally added - means in other number
	 * system the returned number is equal to [first][second].
	 * @param data The array take the bytes from
	 * @param offset The index in the array where to start.
	 */
	public static final int read2(byte[] data, int offset) {
		// Masking after the shift drops the sign extension of negative bytes: bytes 0x12 and 0xAB
		// give 0x12AB = 4779.
		int i = (data[offset + 0] << 8) & 0x0000ff00;
		i |= (data[offset + 1] << 0) & 0x000000ff;
		return i;
	}

	/**
	 * This method takes four bytes of the specified array and returns them as a number.
	 * See also {@link #read2(byte[], int)}
	 */
	public static final long read4(byte[] data, int offset) {
		// Same big-endian assembly as read2 over four bytes; e.g. 0x00 0x01 0x02 0x03 gives 66051.
		long i = (data[offset + 0] << 24) & 0xff000000L;
		i |= (data[offset + 1] << 16) & 0x00ff0000;
		i |= (data[offset + 2] << 8) & 0x0000ff00;
		i |= (data[offset + 3] << 0) & 0x000000ff;
		return i;
	}

	/**
	 * This is just like calling {@link Thread#sleep(long)}
	 * but it will catch the Exception and simply return a boolean.
	 * @return <code>true</code> if everything went fine,
	 * false otherwise which say that the thread was interrupted somewhere
	 */
	public static final boolean sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt is reported only through the false result; Thread.sleep has already
			// cleared the thread's interrupt status when it throws.
			return false;
		}
		return true;
	}

	/**
	 * This is just like calling {@link Object#wait(long)}
	 * but it will catch the Exception and simply return a boolean
	 * @return <code>true</code> if everything went fine, otherwise
	 * it has returned from the method because of an interruption.
	 */
	public static final boolean wait(Object obj, long millis) {
		try {
			// Object.wait requires holding the object's monitor, so the lock is taken here. A
			// timeout, a notify and a spurious wakeup all return true alike, and millis 0 waits
			// until notified.
			synchronized (obj) {
				obj.wait(millis);
			}
		} catch (InterruptedException e) {
			return false;
		}
		return true;
	}

	/**
	 * Checks whether a bit is set in the specified base number or not.
	 * @param base The number to be checked
	 * @param index The bit index as in a <code>byte</code> it is between 0 and 7
	 * with 0 as the lowest bit and 7 as the highest bit.
	 */
	public static final boolean isBitSet(int base, int index) {
		// The index is a shift count, so for an int only its low 5 bits count; e.g. base 5 with
		// index 2 gives true.
		return (base & (1 << index)) != 0;
	}

	/**
	 * Sets the specified bit index in the base number the given value.
	 * @param base The number in which the bit should be set
	 * @param index The bit index as in a <code>byte</code> it is between 0 and 7
	 * with 0 as the lowest bit and 7 as the highest bit.
	 * @param set If <code>true</code> the bit will be set, otherwise it will be cleared
	 * @return The new calculated number
	 */
	public static final byte setBit(byte base, int index, boolean set) {
		int i = 1 << index;
		// Clears the bit first, then sets it again if asked; e.g. base 0x0F, index 1, set false
		// gives 0x0D.
		int result = base & ~i;
		result = set ? result | i : result;
		return (byte) result;
	}
	
	/**
	 * 
	 * @param dictionary may be a dictionary containing one of the following entries:
	 * <li><code>java.lang.Number</code></li>
	 * <li><code>java.lang.String</code></li> The string is decoded by
	 * {@link Integer#decode(String)} which can decode string, representing octal, decimal and hexadecimal numbers.
	 *  
	 * @return the properties value as an int, iff the entry isn't present or
	 *         has wrong type, returns the given default value.
	 */
	public static final int getIntProperty(Dictionary dictionary, String propertyName, int defaultVal) {
		int returnValue = defaultVal;
		// A missing key, or a value that is neither Number nor String, keeps the default.
		Object propVal = dictionary.get(propertyName);
		if (propVal instanceof Number) {
			returnValue = ((Number) propVal).intValue();
		} else if (propVal instanceof String) {
			try {
				// An unparsable string keeps defaultVal; e.g. "abc" gives the default while "0x10"
				// gives 16.
				returnValue = Integer.decode((String) propVal).intValue();
			} catch (NumberFormatException nfe) {

			}
		}

		return returnValue;
	}
	
	/**
	 * 
	 * @param dictionary may be a dictionary containing one of the following entries:
	 * <li><code>java.lang.Number</code></li>
	 * <li><code>java.lang.String</code></li> The string is first parsed as a hexadecimal number;
	 * if that fails, it is decoded by {@link Integer#decode(String)} which can decode string,
	 * representing octal, decimal and hexadecimal numbers.
	 *  
	 * @return the properties value as an int, iff the entry isn't present or
	 *         has wrong type, returns the given default value.
	 */
	public static final int getHexProperty(Dictionary dictionary, String propertyName, int defaultVal) {
		int returnValue = defaultVal;
		Object propVal = dictionary.get(propertyName);
		if (propVal instanceof Number) {
			returnValue = ((Number) propVal).intValue();
		} else if (propVal instanceof String) {
			String propValTmp = ((String) propVal);
			try {
				// Hex is tried first, so "10" yields 16 rather than 10. A prefixed "0x10" fails
				// here and is then decoded to 16.
				returnValue = Integer.parseInt(propValTmp, 16);
			} catch (NumberFormatException nfe) {
				try {
					returnValue = Integer.decode(propValTmp).intValue();
				} catch (NumberFormatException e) {
				}
			}
		}

		return returnValue;
	}

	/**
	 * 
	 * @param dictionary A dictionary containg an entry with the given propertyName X.
	 * If the value is not <code>null</code> X.toString() is used to determine whether
	 * the boolean value is true or false. If the dictionary does not contain an entry 
	 * of this key, the returnValue will remain the default val.
	 *  
	 * @return the properties value as a boolean
	 */
	public static final boolean getBoolProperty(Dictionary dictionary, String propertyName, boolean defaultVal) {
		boolean returnValue = defaultVal;
		Object propVal = dictionary.get(propertyName);
		// Any non-Boolean value is compared as text, so only "true" in any letter case gives true;
		// e.g. Integer 1 gives false.
		if (propVal != null) {
			if (propVal instanceof Boolean) {
				returnValue = ((Boolean) propVal).booleanValue();
			} else {
				returnValue = Boolean.valueOf(propVal.toString()).booleanValue();
			}
		}

		return returnValue;
	}

	/**
	 * Return a reusable input stream, which will read from the byte array till the position
	 * offset + length.
	 * Do not forget to call {@link InputStream#close()} on this stream after usage,
	 * otherwise it will not be returned for reuse.
	 */
	public static InputStream getReusableByteStream(byte[] data, int offset, int length) {
		// The stream is a pooled BAIS: close it after use and do not touch it afterwards, since
		// close clears it and returns it to the pool.
		return BAIS.get(data, offset, length);
	}

	/**
	 * Compares the given parts of the arrays whether they contain the same bytes.
	 * 
	 * @return Returns true iff both arrays are the same, or both are not <code>null</code>
	 * and all <tt>length</tt> bytes from the given offsets are equal.
	 */
	public static final boolean equals(byte data1[], int offset1, byte data2[], int offset2, int length) {
		if (data1 == data2) {
			return true;
		}
		if (data1 == null || data2 == null) {
			return false;
		}
		// Compares from the last byte back to the first. A length of 0 or less compares nothing
		// and returns true, and a range past either array's end throws.
		length--;
		for (; length >= 0; length--) {
			if (data1[offset1 + length] != data2[offset2 + length]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Compares the given arrays whether they contain the same bytes.
	 * 
	 * @return Returns true iff the length and all contained bytes of both arrays
	 * are equal.
	 */
	public static final boolean equals(byte data1[], byte data2[]) {
		if (data1 == data2) {
			return true;
		}
		if (data1 == null || data2 == null) {
			return false;
		}
		int length = data1.length;
		// Differing lengths fail before any byte is read, so the ranged compare never runs past
		// either array.
		if (length != data2.length) {
			return false;
		}
		return equals(data1, 0, data2, 0, length);
	}
	
	/**
	 * Hash code of the given part of the array,
	 * computed like Arrays.hashCode(byte data[]).
	 */
	public static int hashCode(byte data[], int offset, int length) {
		if (data == null) {
			return 0;
		}
		final int prime = 31;
		int result = 1;
		for (int i = offset; i < (offset + length); i++) {
			// Folds each signed byte into a 31-based running product, as Arrays.hashCode does;
			// e.g. bytes 1, 2 give (31+1)*31+2 = 994.
			result = prime * result + data[i];
		}
		return result;
	}
	
	/**
	 * Hash code of the given array,
	 * computed like Arrays.hashCode(byte data[]).
	 */
	public static int hashCode(byte data[]) {
		if (data == null) {
			return 0;
		}
		return hashCode(data, 0, data.length);
	}

}
