package com.zalnoren.mbs.services.knx.dpt;

/**********************************************************************
 * This class is simple representation of DPT with identifiers 12.xxx (4-Byte unsigned values).<br>
 * Currently, DPT with identifier 12.001 is implemented. 
 **********************************************************************/
public class DPT4ByteUnsignedValue extends AbstractDPT {
	/** Value used as minor identifier for DPT with
	 *  identifier 12.001 ('unsigned 4-Byte value without sign, without unit and with range 0 ... 4294967295').*/
	public static final int DPT_VALUE_4_UCOUNT = 1;
	
	/**
	 * The constructor for DPT4ByteUnsignedValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * 
	 * @param value is the current <code>long</code> value.
	 * @param minor is the sub-type of represented DPT.
	 */
	public DPT4ByteUnsignedValue(long value, int minor) {
		// Major number 12. The buffer is allocated before setValue writes into it.
		super(DPT_4BYTE_UNSIGNED, minor);
		this.pduData = new byte[4];
		setValue(value);
	}

	/**
	 * The constructor for DPT4ByteUnsignedValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * <code>minor</code> is set to 1.
	 * 
	 * @param value is the current <code>long</code> value.
	 */
	public DPT4ByteUnsignedValue(long value) {
		this(value, 1);
	}
	
	/**
	 * The constructor for DPT4ByteUnsignedValue.
	 * Initializes the necessary members and set the PDU data that will be stored.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored <code>long</code> value
	 * @param minor is the sub-type of that represented DPT.
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT4ByteUnsignedValue(byte[] pduData, int minor) throws DPTException {
		super(pduData, DPT_4BYTE_UNSIGNED, minor);
	}
	
	/**
	 * The constructor for DPT4ByteUnsignedValue.
	 * Initializes the necessary members and set the PDU data that will be stored, 
	 * minor is set to 1.
	 * @param pduData is the PDU data that will be used for determining stored 32 bit unsigned value
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT4ByteUnsignedValue(byte[] pduData) throws DPTException {
		this(pduData, 1);
	}	

	/*
	 * (non-Javadoc)
	 * @see com.zalnoren.mbs.services.knx.dpt.AbstractDPT#getPDUBitsLength()
	 */
	public int getPDUBitsLength() {
		return 32;
	}
	
	/**
	 * Allow setting the current <code>long</code> value stored in.
	 * 
	 * @param value is the current <code>long</code> value
	 */
	public void setValue(long value) {
		// The range is checked before any byte is written. 4294967295 is 2^32 - 1, the largest
		// value four bytes hold, which is why the value is a long: an int stops at 2147483647.
		assertRange(0, 4294967295.0d, value);
		// Only the low 32 bits are kept, so 4294967295 is stored as FF FF FF FF.
		pduData[3] =  (byte)(value & 0xFF);
		pduData[2] =  (byte)((value >> 8) & 0xFF);
		pduData[1] =  (byte)((value >> 16) & 0xFF);
		pduData[0] =  (byte)((value >> 24) & 0xFF);
	}
	
	/**
	 * Gets currently stored <code>long</code> value.
	 * 
	 * @return the current <code>long</code> value stored.
	 */
	public long getValue() {
		// Casting the top byte to long stops bit 31 from making the result negative, so FF FF FF
		// FF reads back as 4294967295 and not as -1. The other three terms stay below 2^24 and
		// never reach the int sign bit.
		long value = ((long) (pduData[0] & 0xFF) << 24) | ((pduData[1] & 0xFF) << 16) | ((pduData[2] & 0xFF) << 8) | ((pduData[3]) & 0xFF);
		return value;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPT4ByteUnsignedValue (");
		toStringCommon(buff).append("value = ").append(getValue());
		buff.append(')');
		return buff.toString();
	}	
}
