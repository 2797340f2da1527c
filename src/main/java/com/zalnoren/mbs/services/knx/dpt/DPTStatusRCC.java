package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_RCC.
 * Type of status to room climate controller.
 */
public class DPTStatusRCC extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_RCC_MINOR = 105;

  /**
   * Creates the status with the given value.
   *
   * @param fault  the fault status (error, 1 - error, 0 - no error).
   */
  public DPTStatusRCC(boolean fault) {
    // This shares the first argument with DPTStatusRHC, whose bit 0 is also fault; minor ID 105 is
    // what separates them.
    super(DPT_STATUS_RCC, DPT_STATUS_RCC_MINOR);
    pduData = new byte[1];
    setFault(fault);
  }

  /**
   * Parses the raw PDU data into status.
   *
   * @param pduData  the raw data of the status.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusRCC(byte[] pduData) throws DPTException {
    super(pduData, DPT_STATUS_RCC, DPT_STATUS_RCC_MINOR);
  }

  /**
   * {@inheritDoc}
   */
  public int getPDUBitsLength() {
    return 8;
  }

  /**
   * Sets the fault.
   *
   * @param fault  the fault status (error, 1 - error, 0 - no error).
   */
  public void setFault(boolean fault) {
    // Only bit 0 of the byte is used; the other seven bits stay 0 when built from a value.
    pduData[0] = setBit(pduData[0], 0, fault);
  }

  /**
   * Gets the fault.
   *
   * @return  the fault status (error, 1 - error, 0 - no error).
   */
  public boolean isFault() {
    return isBitSet(pduData[0], 0);
  }

  /**
   * {@inheritDoc}.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusRCC (");
    toStringCommon(sb).append("fault = ").append(isFault());
    sb.append(')');
    return sb.toString();
  }
}
