package com.zalnoren.mbs.services.knx.dpt;

/**********************************************************************
 * This class is simple representation of DPT with identifiers 13.xxx (4-Byte signed values)<br>
 * of the Datapoint Types used in KNX communications. 
 **********************************************************************/
public class DPT4ByteSignedValue extends AbstractDPT {
	/** Value used as minor identifier for signed 4-Byte values with no specified unit.*/
	public final static int DPT_VALUE_4_COUNT = 1;
	/** Value used as minor identifier for signed 4-Byte values with unit 's'.*/
	public final static int DPT_LONGDELTATIMESEC = 100;
	
	
	/**
	 * The constructor for DPT4ByteSignedValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * 
	 * @param value is the current <code>int</code> value.
	 * @param minor is the sub-type of represented DPT.
	 */
	public DPT4ByteSignedValue(int value, int minor) {
		// Major number 13. pduData is allocated before setValue, which writes all four bytes into
		// it.
		super(DPT_4BYTE_SIGNED, minor);
		this.pduData = new byte[4];
		setValue(value);
	}

	/**
	 * The constructor for DPT4ByteSignedValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * <code>minor</code> is set to 1.
	 * 
	 * @param value is the current <code>int</code> value.
	 */
	public DPT4ByteSignedValue(int value) {
		// Defaults to sub-type 1, so setValue runs no range check for values built this way.
		this(value, DPT_VALUE_4_COUNT);
	}
	
	/**
	 * The constructor for DPT4ByteSignedValue.
	 * Initializes the necessary members and set the PDU data that will be stored.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored <code>int</code> value
	 * @param minor is the sub-type of that represented DPT.
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT4ByteSignedValue(byte[] pduData, int minor) throws DPTException {
		// getValue reads indices 0 to 3. No length check is made here on the array passed in.
		super(pduData, DPT_4BYTE_SIGNED, minor);
	}
	
	/**
	 * The constructor for DPT4ByteSignedValue.
	 * Initializes the necessary members and set the PDU data that will be stored, 
	 * minor is set to 1.
	 * @param pduData is the PDU data that will be used for determining stored <code>int</code> value
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT4ByteSignedValue(byte[] pduData) throws DPTException {
		this(pduData, DPT_VALUE_4_COUNT);
	}	

	/*
	 * (non-Javadoc)
	 * @see com.zalnoren.mbs.services.knx.dpt.AbstractDPT#getPDUBitsLength()
	 */
	public int getPDUBitsLength() {
		return 32;
	}
	
	/**
	 * Allow setting the current <code>int</code> value stored in.
	 * 
	 * @param value is the current <code>int</code> value
	 */
	public void setValue(int value) {
		if(minor == DPT_LONGDELTATIMESEC) {
		assertRange(Integer.MIN_VALUE, Integer.MAX_VALUE, value);
		}
		// Two's complement with the most significant byte first. For example, -1 is stored as FF
		// FF FF FF, and 0x12345678 is stored as 12 34 56 78.
		pduData[3] =  (byte)(value & 0xFF);
		pduData[2] =  (byte)((value >> 8) & 0xFF);
		pduData[1] =  (byte)((value >> 16) & 0xFF);
		pduData[0] =  (byte)((value >> 24) & 0xFF);
	}
	
	/**
	 * Gets currently stored <code>int</code> value.
	 * 
	 * @return the current <code>int</code> value stored.
	 */
	public int getValue() {
		// Each byte is masked to 0..255, so sign extension never leaks into the lower positions.
		// The sign returns only through the top byte shifted into bit 31, so FF FF FF FE reads
		// back as -2.
		int value = ((pduData[0] & 0xFF) << 24) | ((pduData[1] & 0xFF) << 16) | ((pduData[2] & 0xFF) << 8) | ((pduData[3]) & 0xFF);
		return value;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPT4ByteSignedValue (");
		toStringCommon(buff).append("value = ").append(getValue());
		buff.append(')');
		return buff.toString();
	}	
}
