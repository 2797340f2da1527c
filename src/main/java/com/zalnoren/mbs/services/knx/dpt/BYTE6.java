/*
 * Models a 48-bit datapoint with major code 513 whose value is kept as a raw six-byte array. Every
 * write passes through setPDU and its exact 6-byte check, and every read returns the stored array
 * unchanged.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Implementation of DPT BYTE with length 6 bytes.
 */
public class BYTE6 extends AbstractDPT {

	/**
	 * Yields a required PDU length of 48 / 8 = 6 bytes and a zero-filled 6-byte default for a null
	 * pdu.
	 */
	private static final int BITS = 48;

	/**
	 * Creates new instance of this DPT. The major must be 513 but the minor is
	 * application specific.
	 * 
	 * @param pdu the protocol data unit
	 * @param minor the minor constant. It may be -1
	 * @throws DPTException on wrong PDU
	 */
	public BYTE6(byte[] pdu, int minor) throws DPTException {
		// A null pdu becomes a new 6-byte array of zeros, while an array of any other length
		// raises DPTException.
		super(pdu, BYTE6, minor);
	}

	/**
	 * Creates new instance of this DPT. The major must be 513 when calling
	 * <code>getMajor()</code> and the minor -1.
	 * 
	 * @param pdu the protocol data unit
	 * @throws DPTException on wrong PDU
	 * @see #BYTE6(byte[], int)
	 */
	public BYTE6(byte[] pdu) throws DPTException {
		this(pdu, -1);
	}


	// javadoc in DPT & AbstractDPT
	public final int getPDUBitsLength() {
		return BITS;
	}

	
	// javadoc in DPT
	public void setValue(byte[] value) throws DPTException {
		// Validated by the same length rule as the constructor, and stored without copying.
		setPDU(value);
	}


	// javadoc in DPT
	public byte[] getValue() {
		return getPDU();
	}


	// javadoc in DPT
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		// Because toStringCommon ends with TAB, the result closes as "pdu = ..., )".
		sb.append("BYTE6 (");
		toStringCommon(sb);
		sb.append(')');
		
		return sb.toString();
	}

	/**
	 * Overrides the super version to return the PDU as <code>byte[]</code>.
	 * 
	 * @return the PDU byte[]
	 */
	public Object getValueObject() {
		// Bypasses the base conversion, which would otherwise pack these 48 bits into a Long.
		return pduData;
	}

	/**
	 * Overridden version of this method. The <code>value</code> must be 
	 * <code>byte[]</code> and is passed to
	 * {@link #setPDU(byte[])}.
	 * 
	 * @param value the <code>byte[]</code> PDU value to set
	 * @throws DPTException if incompatible PDU is provided
	 * @throws ClassCastException if the passed <code>value</code> is not byte[]
	 */
	public void setValueObject(Object value) throws DPTException {
		// A Long or other non-array value raises ClassCastException, and null raises
		// NullPointerException in checkPDULength.
		setPDU((byte[]) value);
	}

}
