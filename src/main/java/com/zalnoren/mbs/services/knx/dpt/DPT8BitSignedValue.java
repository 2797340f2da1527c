package com.zalnoren.mbs.services.knx.dpt;

 /********************************************************************
 * This class is simple representation of DPT with identifiers 6.xxx (8-Bit signed values)<br>
 * of the Datapoint Types used in KNX communications. 
 *******************************************************************/
public class DPT8BitSignedValue extends AbstractDPT {
	/** Value used as minor identifier for signed 8-Bit percentage values.*/
	public final static int DPT_PERCENT_V8 = 1;
	/** Value used as minor identifier for DPT with
	 *  identifier 6.010 ('signed 8-Bit value without unit and with range -128...127' (counter purposes)).*/
	public final static int DPT_VALUE_1_COUNT = 10;
	
	/**
	 * The constructor for DPT8BitSignedValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * 
	 * @param value is the current value.
	 * @param minor is the sub-type of represented DPT.
	 */
	public DPT8BitSignedValue(byte value, int minor) {
		// Major number 6. The single byte holds the value in two's complement without conversion.
		super(DPT_8BIT_SIGNED, minor);
		this.pduData = new byte[1];
		setValue(value);
	}

	/**
	 * The constructor for DPT8BitSignedValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * The minor is set to -1.
	 * 
	 * @param value is the current value.
	 */
	public DPT8BitSignedValue(byte value) {
		// -1 means no sub-type. setValue and getValue never read minor, so every sub-type encodes
		// the same way.
		this(value, -1);
	}
	
	/**
	 * The constructor for DPT8BitSignedValue.
	 * Initializes the necessary members and set the PDU data that will be stored.
	 * 
	 * @param pduData is the PDU data that will be used for determining the stored value
	 * @param minor is the sub-type of that represented DPT.
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT8BitSignedValue(byte[] pduData, int minor) throws DPTException {
		// getValue reads only index 0. No length check is made here on the array passed in.
		super(pduData, DPT_8BIT_SIGNED, minor);
	}
	
	/**
	 * The constructor for DPT8BitSignedValue.
	 * Initializes the necessary members and set the PDU data that will be stored. The minor is set to -1.
	 * 
	 * @param pduData is the PDU data that will be used for determining the stored value
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT8BitSignedValue(byte[] pduData) throws DPTException {
		this(pduData, -1);
	}	

	/*
	 * (non-Javadoc)
	 * @see com.zalnoren.mbs.services.knx.dpt.AbstractDPT#getPDUBitsLength()
	 */
	public int getPDUBitsLength() {
		return 8;
	}
	
	/**
	 * Allow setting the current value.
	 * 
	 * @param value is the current value
	 */
	public void setValue(byte value) {
		assertRange(-128, 127, value);
		// Stored as is: -1 is kept as 0xFF, and -50 as 0xCE.
		pduData[0] = value;
	}
	
	/**
	 * Gets currently stored value.
	 * 
	 * @return the current value.
	 */
	public byte getValue() {
		// Returned as a signed byte with no mask, so 0xFF reads back as -1, unlike the unsigned
		// DPT classes.
		return pduData[0];
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPT8BitSignedValue (");
		toStringCommon(buff).append("value = ").append(getValue());
		buff.append(')');
		return buff.toString();
	}	
}
