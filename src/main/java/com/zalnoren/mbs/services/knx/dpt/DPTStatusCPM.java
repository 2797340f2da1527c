package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_CPM.
 * Types of status to energy meters.
 */
public class DPTStatusCPM extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_CPM_MINOR = 102;

  /**
   * Creates the Status CPM with the given values.
   *
   * @param tempFlow  the temperature of the flow in Kelvin(1/50).
   * @param tempFlowValid  if set to true then the input parameter
   * <code>tempFlow</code> is valid.
   * @param fault  if set to true then there is a fault in the system.
   * @param offPerm  if set to true then the Energy equipment is forced OFF.
   * @param noCoolAvailable  the availability of cooling (unsupported, must be
   * set to false).
   */
  public DPTStatusCPM(int     tempFlow,
                      boolean tempFlowValid,
                      boolean fault,
                      boolean offPerm,
                      boolean noCoolAvailable) {
    // This uses the same first argument as DPTStatusHPM and DPTStatusWTC. The minor ID is the only
    // value passed here that sets these apart.
    super(DPT_STATUS_CPM, DPT_STATUS_CPM_MINOR);
    // The array is allocated before the setters, which write into it. Its 3 bytes match the 24
    // bits from getPDUBitsLength, and flags never set stay 0.
    pduData = new byte[3];
    setTempFlow(tempFlow);
    setTempFlowValid(tempFlowValid);
    setFault(fault);
    setOffPerm(offPerm);
    setNoCoolAvailable(noCoolAvailable);
  }

  /**
   * Parses the raw PDU data into Status CPM.
   *
   * @param pduData  the raw data of the Status CPM.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusCPM(byte[] pduData) throws DPTException {
    super(pduData, DPT_STATUS_CPM, DPT_STATUS_CPM_MINOR);
  }

  /**
   * {@inheritDoc}
   */
  public int getPDUBitsLength() {
    return 24;
  }

  /**
   * Gets the temperature flow.
   *
   * @return the temperature of the flow in Kelvin(1/50).
   */
  public int getTempFlow() {
    // This is a signed 16-bit read: pduData[0] is sign-extended and pduData[1] is masked, so 0xFF,
    // 0x38 reads as -200.
    return ((pduData[0] << 8) | (pduData[1] & 0xFF));
  }

  /**
   * Sets the temperature flow.
   *
   * @param tempFlow  the temperature of the flow in Kelvin(1/50).
   */
  public void setTempFlow(int tempFlow) {
    // The limits scale to -13650 and 32767.15 raw units. The float cast stops integer division
    // from turning -13651 (-273.02) into -273 and letting it pass.
    assertRange(-273, 655.343, (float)tempFlow / 50);
    pduData[1] = (byte)(tempFlow & 0x000000FF);
    pduData[0] = (byte)((tempFlow >> 8) & 0x000000FF);
  }

  /**
   * Sets the tempFlowValid.
   *
   * @param tempFlowValid  if set to true then the input parameter
   * <code>tempFlow</code> is valid.
   */
  public void setTempFlowValid(boolean tempFlowValid) {
    // The flags use indices 0 to 3 of byte 2. The higher indices are never set by this class.
    pduData[2] = setBit(pduData[2], 0, tempFlowValid);
  }

  /**
   * Sets the fault.
   *
   * @param fault  if set to true then there is a fault in the system.
   */
  public void setFault(boolean fault) {
    pduData[2] = setBit(pduData[2], 1, fault);
  }

  /**
   * Sets the offPerm.
   *
   * @param offPerm  if set to true then the Energy equipment is forced off.
   */
  public void setOffPerm(boolean offPerm) {
    pduData[2] = setBit(pduData[2], 2, offPerm);
  }

  /**
   * Sets the noCoolAvailable.
   *
   * @param noCoolAvailable  the cooling availability (unsupported, must be set
   * to false).
   */
  public void setNoCoolAvailable(boolean noCoolAvailable) {
    pduData[2] = setBit(pduData[2], 3, noCoolAvailable);
  }

  /**
   * Gets the value of tempFlowValid.
   *
   * @return  if set to true then the input parameter <code>tempFlow</code> is
   * valid.
   */
  public boolean isTempFlowValid() {
    return isBitSet(pduData[2], 0);
  }

  /**
   * Gets the value of fault.
   *
   * @return  if set to true then there is a fault in the system.
   */
  public boolean isFault() {
    return isBitSet(pduData[2], 1);
  }

  /**
   * Gets the value of offPerm.
   *
   * @return  if set to true then the Energy equipment is forced off.
   */
  public boolean isOffPerm() {
    return isBitSet(pduData[2], 2);
  }

  /**
   * Gets the value of noCoolAvailable.
   *
   * @return  the cooling availability (unsupported, must be set to false).
   */
  public boolean isNoCoolAvailable() {
    return isBitSet(pduData[2], 3);
  }

  /**
   * {@inheritDoc}.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusCPM (");
    toStringCommon(sb).append("tempFlow = ").append(getTempFlow())
        .append(", ").append("tempFlowValid = ").append(isTempFlowValid())
        .append(", ").append("fault = ").append(isFault()).append(", ")
        .append("offPerm = ").append(isOffPerm()).append(", ")
        .append("noCoolAvailable = ").append(isNoCoolAvailable());
    sb.append(')');
    return sb.toString();
  }
}
