package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_RHC.
 * Types of status to room heat controller.
 */
public class DPTStatusRHC extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_RHC_MINOR = 102;

  /**
   * Creates the status with the given values.
   *
   * @param fault  the fault (error, 1 - error, 0 - no error)
   * @param statusECO  the operation mode ECO (1 - status, 0 - not status).
   * @param tempFlowLimit  the flow temperature protection (1 - limitation
   * active, 0 - limitation not active)
   * @param tempReturnLimit  the return temperature protection (1 - limitation
   * active, 0 - limitation not active).
   * @param statusMorningBoost  the morning boost (1 - status, 0 - not status).
   * @param statusStartOptim  the start optimization  (1 - status, 0 - not
   * status).
   * @param statusStopOptim   the stop optimization (1 - status, 0 - not status).
   * @param summerMode  the summer mode (1 - status, 0 - not status).
   */
  public DPTStatusRHC(boolean fault,
                      boolean statusECO,
                      boolean tempFlowLimit,
                      boolean tempReturnLimit,
                      boolean statusMorningBoost,
                      boolean statusStartOptim,
                      boolean statusStopOptim,
                      boolean summerMode) {
    // Minor ID 102 is also used by DPTStatusCPM with a different first argument, so the pair stays
    // distinct.
    super(DPT_STATUS_RHC, DPT_STATUS_RHC_MINOR);
    // The array is allocated before the setters, which write into it. One byte matches the 8 bits
    // from getPDUBitsLength.
    pduData = new byte[1];
    setFault(fault);
    setStatusECO(statusECO);
    setTempFlowLimit(tempFlowLimit);
    setTempReturnLimit(tempReturnLimit);
    setStatusMorningBoost(statusMorningBoost);
    setStatusStartOptim(statusStartOptim);
    setStatusStopOptim(statusStopOptim);
    setSummerMode(summerMode);
  }

  /**
   * Parses the raw PDU data into status of room heat controller.
   *
   * @param pduData  the raw data of the room heat controller.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusRHC(byte[] pduData) throws DPTException {
    // All accessors in this class read only pduData[0].
    super(pduData, DPT_STATUS_RHC, DPT_STATUS_RHC_MINOR);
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
   * @param fault  the fault (error, 1 - error, 0 - no error)
   */
  public void setFault(boolean fault) {
    // All eight indices of the single byte are taken, one flag each, in constructor-parameter
    // order, so no further flag fits.
    pduData[0] = setBit(pduData[0], 0, fault);
  }

  /**
   * Sets the statusECO.
   *
   * @param statusECO  the operation mode ECO (1 - status, 0 - not status).
   */
  public void setStatusECO(boolean statusECO) {
    pduData[0] = setBit(pduData[0], 1, statusECO);
  }

  /**
   * Sets the tempFlowLimit.
   *
   * @param tempFlowLimit  the flow temperature protection (1 - limitation
   * active, 0 - limitation not active)
   */
  public void setTempFlowLimit(boolean tempFlowLimit) {
    // The flow and return limit flags are separate bits and may both be set; nothing here ties
    // them together.
    pduData[0] = setBit(pduData[0], 2, tempFlowLimit);
  }

  /**
   * Sets the tempReturnLimit.
   *
   * @param tempReturnLimit  the return temperature protection (1 - limitation
   * active, 0 - limitation not active).
   */
  public void setTempReturnLimit(boolean tempReturnLimit) {
    pduData[0] = setBit(pduData[0], 3, tempReturnLimit);
  }

  /**
   * Sets the statusMorningBoost.
   *
   * @param statusMorningBoost  the morning boost (1 - status, 0 - not status).
   */
  public void setStatusMorningBoost(boolean statusMorningBoost) {
    pduData[0] = setBit(pduData[0], 4, statusMorningBoost);
  }

  /**
   * Sets the statusStartOptim.
   *
   * @param statusStartOptim  the start optimization (1 - status, 0 - not status).
   */
  public void setStatusStartOptim(boolean statusStartOptim) {
    pduData[0] = setBit(pduData[0], 5, statusStartOptim);
  }

  /**
   * Sets the statusStopOptim.
   *
   * @param statusStopOptim  the stop optimization (1 - status, 0 - not status).
   */
  public void setStatusStopOptim(boolean statusStopOptim) {
    pduData[0] = setBit(pduData[0], 6, statusStopOptim);
  }

  /**
   * Sets the summerMode.
   *
   * @param summerMode  the summer mode (1 - status, 0 - not status).
   */
  public void setSummerMode(boolean summerMode) {
    // summerMode is bit 7 here but bit 2 in DPTStatusHPM, so the same name does not mean the same
    // position.
    pduData[0] = setBit(pduData[0], 7, summerMode);
  }

  /**
   * Gets the fault.
   *
   * @return  the fault (error, 1 - error, 0 - no error)
   */
  public boolean isFault() {
    return isBitSet(pduData[0], 0);
  }

  /**
   * Gets the statusECO.
   *
   * @return  the operation mode ECO (1 - status, 0 - not status).
   */
  public boolean isStatusECO() {
    return isBitSet(pduData[0], 1);
  }

  /**
   * Gets the tempFlowLimit.
   *
   * @return  the flow temperature protection (1 - limitation active, 0 -
   * limitation not active)
   */
  public boolean isTempFlowLimit() {
    return isBitSet(pduData[0], 2);
  }

  /**
   * Gets the tempReturnLimit.
   *
   * @return  the return temperature protection (1 - limitation active, 0 -
   * limitation not active).
   */
  public boolean isTempReturnLimit() {
    return isBitSet(pduData[0], 3);
  }

  /**
   * Gets the statusMorningBoost.
   *
   * @return  the morning boost (1 - status, 0 - not status).
   */
  public boolean isStatusMorningBoost() {
    return isBitSet(pduData[0], 4);
  }

  /**
   * Gets the statusStartOptim.
   *
   * @return  the start optimization (1 - status, 0 - not status).
   */
  public boolean isStatusStartOptim() {
    return isBitSet(pduData[0], 5);
  }

  /**
   * Gets the statusStopOptim.
   *
   * @return  the stop optimization (1 - status, 0 - not status).
   */
  public boolean isStatusStopOptim() {
    return isBitSet(pduData[0], 6);
  }

  /**
   * Gets the summerMode.
   *
   * @return  the summer mode (1 - status, 0 - not status).
   */
  public boolean isSummerMode() {
    return isBitSet(pduData[0], 7);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusRHC (");
    // Values come from the getters, so the text follows the current byte, whether built or parsed.
    toStringCommon(sb).append("fault = ").append(isFault()).append(", ")
        .append("statusECO = ").append(isStatusECO()).append(", ")
        .append("tempFlowLimit = ").append(isTempFlowLimit()).append(", ")
        .append("tempReturnLimit = ").append(isTempReturnLimit()).append(", ")
        .append("statusMorningBoost = ").append(isStatusMorningBoost())
        .append(", ").append("statusStartOptim = ").append(isStatusStartOptim())
        .append(", ").append("statusStopOptim = ").append(isStatusStopOptim())
        .append(", ").append("summerMode = ").append(isSummerMode());
    sb.append(')');
    return sb.toString();
  }
}
