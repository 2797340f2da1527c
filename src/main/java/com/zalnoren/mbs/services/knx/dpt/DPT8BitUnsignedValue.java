/*
 * Holds a one-byte KNX payload and converts between that byte and an int whose meaning depends on
 * the minor type. setValue checks and scales a value into pduData[0] through transferToByte, and
 * getValue reverses it through transferToValue. Both conversions read the inherited minor field,
 * so scaling (0..100) and angle (0..360) are stretched over 0..255, while every other minor stores
 * the number unchanged. The int constructors allocate the array and write through setValue,
 * whereas the byte-array constructors hand the raw data to the superclass.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT class offering:
 *  PDU  - 1 Byte                        
 * 
 * Contains information about the following datapoint types:
 *   8-Bit Unsigned Value (scaling[minor = 1], angle[minor = 3], relpos/valve[minor = 4], percent/u8[minor = 4], value[minor = 10], decimalfactor[minor = 5])
 * 
 */
public class DPT8BitUnsignedValue extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for 8-bit unsigned values
	 */
	public static final int DPT_SCALING_MINOR = 0x01;
	public static final int DPT_ANGLE = 0x03;
	/**
	 * DPT_RELPOS_VALVE and DPT_PERCENT_U8 share the value 4, so both fall into the default,
	 * unscaled branch of the conversions.
	 */
	public static final int DPT_RELPOS_VALVE = 0x04;
	public static final int DPT_PERCENT_U8 = 0x04;
	public static final int DPT_DECIMALFACTOR = 0x05;
	public static final int DPT_VALUE_1_UCOUNT = 0x0A;
	
	/**
	 * Constructs a new <code>DPT8BitUnsignedValue</code> object from
	 * the given value and minor data type.
	 * 
	 * @param value The value to be contained in the
	 * <code>DPT8BitUnsignedValue</code> object.
	 * @param minor The minor based on which the conversion
	 * from byte to value will be performed.
	 */
	public DPT8BitUnsignedValue(int value, int minor) {
		super(DPT_8BIT_UNSIGNED, minor);
		// The array is allocated before setValue because transferToByte's result is stored
		// straight into element 0.
		pduData = new byte[1];
		setValue(value);
	}
	
	/**
	 * Constructs a new <code>DPT8BitUnsignedValue</code> object from
	 * the given value.
	 * 
	 * @param value The value to be contained in the
	 * <code>DPT8BitUnsignedValue</code> object.
	 */
	public DPT8BitUnsignedValue(int value) {
		// Without an explicit minor the plain count type is used, so value must lie in 0..255 and
		// is stored unscaled.
		this(value, DPT_VALUE_1_UCOUNT);
	}
	
	/**
	 * Constructs a new <code>DPT8BitUnsignedValue</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPT8BitUnsignedValue</code> object.
	 * @param minor The minor based on which the conversion
	 * from value to byte will be performed.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * one byte.
	 */
	public DPT8BitUnsignedValue(byte[] data, int minor) throws DPTException {
		super(data, DPT_8BIT_UNSIGNED, minor);
	}
	
	/**
	 * Constructs a new <code>DPT8BitUnsignedValue</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPT8BitUnsignedValue</code> object.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * one byte.
	 */
	public DPT8BitUnsignedValue(byte[] data) throws DPTException {
		this(data, DPT_VALUE_1_UCOUNT);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 8;
	}
	
	/**
	 * Sets the given value to the <code>DPT8BitUnsignedValue</code> object.
	 * The given value is converted to byte and set to the byte array.
	 * 
	 * @param value The new value to be set.
	 */
	public void setValue(int value) {
		pduData[0] = transferToByte(value);
	}
	
	/**
	 * Returns the converted value from the byte array
	 * 
	 * @return The converted value from the byte array
	 */
	public int getValue() {
		return transferToValue(pduData[0]) ;
	}
	
	/**
	 * Returns the value from the given byte
	 * 
	 * @param b The byte to convert to a value
	 * @return The value from the given byte
	 */
	private int transferToValue(byte b) {
		// Masking undoes Java's signed byte, so a stored 0xFF reads as 255 rather than -1.
		int value = b & 0x000000FF;
		switch (minor) {
			case DPT_SCALING_MINOR:
				// Example: a stored 128 gives round(128 * 100 / 255) = round(50.2) = 50.
				value = Math.round(value * 100.0f / 255.0f);
				break;

			case DPT_ANGLE:
				// Example: a stored 64 gives round(64 * 360 / 255) = round(90.35) = 90.
				value = Math.round(value * 360.0f / 255.0f);
				break;
		}		
		return value;
	}
	
	/**
	 * Returns the byte converted from the given value
	 * 
	 * @param value The value to convert to a byte
	 * @return The byte converted from the given value
	 */
	private byte transferToByte(int value) {
		int to;
		switch (minor) {
			case DPT_SCALING_MINOR:
				assertRange(0, 100, value);	
				// Example: 50 percent becomes round(127.5) = 128, which reads back as 50.
				to = Math.round(value * 255.0f / 100.0f);
				break;

			case DPT_ANGLE:
				assertRange(0, 360, value);
				to = Math.round(value * 255.0f / 360.0f);
				break;

			default:			
				// Any minor not listed above, including 4, 5 and 10, is checked against the raw
				// byte range and stored as is.
				assertRange(0, 255, value);	
				to = value;			
		};

		// The result is at most 255, so the cast keeps all eight bits; values above 127 become
		// negative Java bytes.
		return (byte)(to & 0xFF);
	}
	
	/**
	 * <p>Represents itself as a string 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {		
		StringBuffer sb = new StringBuffer();
        sb.append("DPT8BitUnsignedValue (");
        toStringCommon(sb).append(
         	   "value = " ).append(getValue());
        sb.append(')');
        return sb.toString();
	}
}
