package com.zalnoren.mbs.services.knx.dpt;

/**
 * The 14-byte array DPT.
 */
public class BYTE14 extends AbstractDPT {
   /**
    * Static so it already holds its value when the AbstractDPT constructor calls getPDUBitsLength.
    * 112 bits means exactly 14 bytes are required, and a null PDU becomes a zeroed 14-byte array.
    */
   private final static int BITS = 8 * 14;
   
   /**
    * Creates an instance with the given PDU and minor DPT.
    * @param pdu the PDU to set
    * @param minor the DPT minor
    * @throws DPTException if the PDU is invalid
    */
   public BYTE14(final byte[] pdu, final int minor) throws DPTException {
      super(pdu, BYTE14, minor);
   }
   /**
    * Creates an instance with the given PDU.
    * @param pdu the PDU to set
    * @throws DPTException if the PDU is invalid
    */
   public BYTE14(final byte[] pdu) throws DPTException {
      // Without a minor, -1 is used.
      this(pdu, -1);
   }

   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.dpt.DPT#getPDUBitsLength()
    */
   public final int getPDUBitsLength() {
      return BITS;
   }

   /**
    * Sets the 14-byte array value.
    * @param value the value to set
    * @throws DPTException if the given array is invalid
    */
   public void setValue(final byte[] value) throws DPTException {
      // The array is stored as given, so later changes by the caller show in getValue.
      setPDU(value);
   }

   /**
    * Returns the 14-byte array value.
    * @return the 14-byte array value
    */
   public byte[] getValue() {
      return getPDU();
   }
   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public final String toString() {
      final StringBuffer sb = new StringBuffer();
      sb.append("BYTE14 (");
      toStringCommon(sb);
      sb.append(')');
      return sb.toString();
   }
}
