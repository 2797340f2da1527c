/*
 * Holds up to 14 characters as a 14-byte payload, encoded as US-ASCII when minor is 0 and as
 * ISO-8859-1 for any other minor. setValue encodes the string, zero-pads it to 14 bytes and
 * replaces pduData with a new array, and getValue decodes bytes up to the first zero byte or the
 * end. The Object accessors forward to these two methods.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.io.UnsupportedEncodingException;

/**
 * DPT class offering:
 *  PDU  - 14 Bytes                        
 * 
 * Contains information about the following datapoint types:
 *   ASCII (minor = 0), ISO-8859-1(minor = 1) 
 */
public class DPTString extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for String
	 */
	public static final int DPT_STRING_ASCII = 0x00;
	public static final int DPT_STRING_8859_1 = 0x01;
	
	/**
	 * java names of the char sets
	 */
	private static final String JAVA_ASCII = "US-ASCII";
	private static final String JAVA_ISO_8859_1 = "ISO-8859-1";
	/**
	 * Returned for an empty payload, so no decoding is done when the first byte is zero.
	 */
	private static final String EMPTY = "";
	
	/**
	 * Constructs a new <code>DPTString</code> object from
	 * the given java string.
	 * 
	 * @param value The string to be contained in the
	 * <code>DPTString</code> object.
	 * @param minor minor by which the conversion from string to byte array
	 * will be performed.
	 */
	public DPTString(String value, int minor) {
		super(DPT_STRING, minor);
		// Allocated here as well, though setValue replaces it with its own array.
		pduData = new byte[14];
		
		setValue(value);
	}
	
	
	/**
	 * Constructs a new <code>DPTString</code> object from
	 * the given java string.
	 * 
	 * @param value The string to be contained in the
	 * <code>DPTString</code> object.
	 */
	public DPTString(String value) {
		this(value, DPT_STRING_8859_1);
	}
	
	/**
	 * Constructor a new <code>DPTString</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTString</code> object.
	 * @param minor minor by which the conversion from byte array
	 * to DPTString will be performed.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * fourteen bytes.
	 */
	public DPTString(byte[] data, int minor) throws DPTException {		
		super(data, DPT_STRING, minor);
	}
	
	/**
	 * Constructs a new <code>DPTString</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTString</code> object.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * fourteen bytes.
	 */
	public DPTString(byte[] data) throws DPTException {
		this(data, DPT_STRING_8859_1);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 112;
	}
	
	/**
	 * Sets the value of the object. The string length must be between 0 
	 * and 14 symbols.
	 * Throws <code>IllegalArgumentException</code> if the string length is
	 * incorrect.
	 * 
	 * @param value The new value to set
	 * 
	 * @throws IllegalArgumentException If the given string is more
	 * than 14 symbols long.
	 */
	public void setValue(String value) {
		// The limit counts Java chars before encoding; both charsets yield at most one byte per
		// char, so 14 chars give at most 14 bytes. A null value throws NullPointerException here.
		if (value.length() > 14) {
			throw new IllegalArgumentException("String length must be between 0 and 14 symbols. " +
											   "Current is " + value.length());
		} else {
			byte[] bytes;
			
			try {
				if (minor == DPT_STRING_ASCII) {
					bytes = value.getBytes(JAVA_ASCII);
				} else {
					bytes = value.getBytes(JAVA_ISO_8859_1);
				}
				
				// A fresh zeroed array on each call means a shorter string never leaves bytes of
				// an earlier, longer one behind.
				pduData = new byte[14];
				if (bytes.length < 14) {
					// Example: "Hi" fills bytes 0 and 1 and leaves 12 zero bytes, which getValue
					// treats as the end.
					System.arraycopy(bytes, 0, pduData, 0, bytes.length);
				} else {
					// Exactly 14 bytes need no padding, so the encoded array is used directly.
					pduData = bytes;
				}			
			} catch (UnsupportedEncodingException e) {
				// US-ASCII and ISO-8859-1 are standard charsets that every Java platform must
				// support; the checked exception is rethrown unchecked.
				throw new IllegalArgumentException(e.getMessage());
			}
		}		
	}
	
	/**
	 * Returns the value of the DPT
	 * 
	 * @return the value of the DPT
	 */
	public String getValue() {
		String res = null;
		
		try {
			int length = 0;
			
			// Stops at the first zero byte, or at 14 when a full-length string has no terminator;
			// a zero inside the data therefore cuts the text short.
			while (length < pduData.length && pduData[length] != 0) {
				length++;
			}
			res = length == 0 ? EMPTY : new String(pduData, 0, length, minor == DPT_STRING_ASCII ? JAVA_ASCII : JAVA_ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		
		return res;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("DPTString (");
        toStringCommon(sb).append(
        	   "value = " ).append(getValue());
        sb.append(')');
        return sb.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getValueObject() {
		return getValue();
	}
	
	/**
	 * Sets the valus represented as <code>Object</code> to the byte
	 * array of the DPT.
	 * @param value the value to set to the byte array
	 * 
	 * @throws DPTException if there is an error during the setting
	 * of the new value to byte array
	 */
	public void setValueObject(Object value) throws DPTException {
		// A non-String argument fails the cast with ClassCastException before anything is written.
		setValue((String)value);
	}
}
