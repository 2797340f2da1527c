/*
 * Models a 24-bit datapoint with major code 512 whose value stays a raw three-byte array rather
 * than being turned into a number. Each setter goes through setPDU, so every stored array must be
 * exactly 3 bytes, and each getter returns the held array itself.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Implementation of DPT BYTE with length 3 bytes.   
 */
public class BYTE3 extends AbstractDPT {

	/**
	 * Makes checkPDULength demand exactly 3 bytes, and gives a zeroed 3-byte default when the
	 * constructor gets null.
	 */
	private static final int BITS = 24;

	/**
	 * Creates new instance of this DPT. The major must be 512 but the minor is
	 * application specific.
	 * 
	 * @param pdu the protocol data unit
	 * @param minor the minor constant. It may be -1
	 * @throws DPTException on wrong PDU
	 */
	public BYTE3(byte[] pdu, int minor) throws DPTException {
		// A null pdu is replaced by a new zero-filled 3-byte array. Any other length raises
		// DPTException.
		super(pdu, BYTE3, minor);
	}
	
	/**
	 * Creates new instance of this DPT. The major must be 512 when calling
	 * <code>getMajor()</code> and the minor -1.
	 * 
	 * @param pdu the protocol data unit
	 * @throws DPTException on wrong PDU
	 * @see #BYTE3(byte[], int)
	 */
	public BYTE3(byte[] pdu) throws DPTException {
		this(pdu, -1);
	}


	// javadoc in DPT & AbstractDPT
	public final int getPDUBitsLength() {
		return BITS;
	}


	// javadoc in DPT
	public void setValue(byte[] value) throws DPTException {
		// Same check as the constructor. The array is stored without copying.
		setPDU(value);
	}


	// javadoc in DPT
	public byte[] getValue() {
		return getPDU();
	}


	// javadoc in DPT
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		// toStringCommon ends with TAB, so the text reads "BYTE3 (major = 512, ..., pdu = ..., )".
		sb.append("BYTE3 (");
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
		// Bypasses the base conversion, which would otherwise decode these 24 bits into an
		// Integer.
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
		// Any non-array value, such as an Integer, raises ClassCastException, and null reaches
		// checkPDULength and raises NullPointerException.
		setPDU((byte[]) value);
	}

}
