/*
 * Models a 64-bit datapoint with major code 514 whose value is held as a raw eight-byte array
 * instead of a number. All setters validate through setPDU, so only 8-byte arrays are accepted,
 * and all getters give back the held array itself.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Implementation of DPT BYTE with length 8 bytes.
 */
public class BYTE8 extends AbstractDPT {

	/**
	 * Makes checkPDULength require 64 / 8 = 8 bytes, and gives a zeroed 8-byte default when no pdu
	 * is passed.
	 */
	private static final int BITS = 64;

	/**
	 * Creates new instance of this DPT. The major must be 514 but the minor is
	 * application specific.
	 * 
	 * @param pdu the protocol data unit
	 * @param minor the minor constant. It may be -1
	 * @throws DPTException on wrong PDU
	 */
	public BYTE8(byte[] pdu, int minor) throws DPTException {
		// A null pdu is replaced by a fresh zero-filled 8-byte array. Any other length throws
		// DPTException.
		super(pdu, BYTE8, minor);
	}

	/**
	 * Creates new instance of this DPT. The major must be 514 when calling
	 * <code>getMajor()</code> and the minor -1.
	 * 
	 * @param pdu the protocol data unit
	 * @throws DPTException on wrong PDU
	 * @see #BYTE8(byte[], int)
	 */
	public BYTE8(byte[] pdu) throws DPTException {
		this(pdu, -1);
	}


	// javadoc in DPT & AbstractDPT
	public final int getPDUBitsLength() {
		return BITS;
	}


	// javadoc in DPT
	public void setValue(byte[] value) throws DPTException {
		// Checked exactly like a constructor argument. The array is kept as given, not copied.
		setPDU(value);
	}


	// javadoc in DPT
	public byte[] getValue() {
		return getPDU();
	}


	// javadoc in DPT
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		// toStringCommon leaves a trailing TAB, so the text ends with ", )".
		sb.append("BYTE8 (");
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
		// Bypasses the base conversion, which would otherwise assemble these 64 bits into a Long.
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
		// Values other than byte arrays raise ClassCastException, and a null array raises
		// NullPointerException from checkPDULength.
		setPDU((byte[]) value);
	}

}
