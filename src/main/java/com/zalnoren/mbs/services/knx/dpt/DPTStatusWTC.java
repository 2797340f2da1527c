package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_WTC.
 * Types of status(on, off) to the occurrence of various events.
 */
public class DPTStatusWTC extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_WTC_MINOR = 103;

  /**
   * Creates the status of WTC with the given values.
   *
   * @param tempWater  the water temperature in Kelvin(1/50).
   * @param tempWaterValid  if set to true then the input parameter
   * <code>tempWater</code> is valid.
   * @param fault  the fault status (error, 1 - error, 0 - no error).
   * @param ctrlStatus  the dead band control status (1 - ctr active, 0 - ctrl is
   * not active).
   *
   * @exception DPTException  on invalid parameter.
   */
  public DPTStatusWTC(int     tempWater,
                      boolean tempWaterValid,
                      boolean fault,
                      boolean ctrlStatus) {
    // This shares the first argument with DPTStatusCPM and DPTStatusHPM; minor ID 103 separates it
    // from them.
    super(DPT_STATUS_WTC, DPT_STATUS_WTC_MINOR);
    // The array is allocated before the setters, which write into it. Three bytes match the 24
    // bits from getPDUBitsLength.
    pduData = new byte[3];
    setTempWater(tempWater);
    setTempWaterValid(tempWaterValid);
    setFault(fault);
    setCtrlStatus(ctrlStatus);
  }

  /**
   * Parses the raw PDU data into status of WTC.
   *
   * @param pduData  the raw data of the status of WTC.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusWTC(byte[] pduData) throws DPTException {
    super(pduData, DPT_STATUS_WTC, DPT_STATUS_WTC_MINOR);
  }

  /**
   * {@inheritDoc}
   */
  public int getPDUBitsLength() {
    return 24;
  }

  /**
   * Gets the water temperature.
   *
   * @return the temperature of the water in Kelvin(1/50).
   */
  public int getTempWater() {
    // This is a signed 16-bit read: pduData[0] is sign-extended and pduData[1] is masked, so 0xFF,
    // 0x38 reads as -200 rather than 65336.
    return ((pduData[0] << 8) | (pduData[1] & 0xFF));
  }

  /**
   * Sets the water temperature.
   *
   * @param tempWater  the water temperature in Kelvin(1/50).
   */
  public void setTempWater(int tempWater) {
    // The limits scale to -13650 and 32767.15 raw units. The float cast keeps the fraction, so
    // -13651 (-273.02) fails, and 32768 (655.36) fails too.
    assertRange(-273, 655.343, (float)tempWater / 50);
    pduData[1] = (byte)(tempWater & 0x000000FF);
    pduData[0] = (byte)((tempWater >> 8) & 0x000000FF);
  }

  /**
   * Sets the tempWaterValid.
   *
   * @param tempWaterValid  if set to true then the input parameter
   * <code>tempWater</code> is valid.
   */
  public void setTempWaterValid(boolean tempWaterValid) {
    // The flags use indices 0 to 2 of byte 2; the other indices stay 0 when built from values.
    pduData[2] = setBit(pduData[2], 0, tempWaterValid);
  }

  /**
   * Sets the fault.
   *
   * @param fault  the fault status (error, 1 - error, 0 - no error).
   */
  public void setFault(boolean fault) {
    pduData[2] = setBit(pduData[2], 1, fault);
  }

  /**
   * Sets the ctrlStatus.
   *
   * @param ctrlStatus  the dead band control status (1 - ctr active, 0 - ctrl is
   * not active).
   */
  public void setCtrlStatus(boolean ctrlStatus) {
    pduData[2] = setBit(pduData[2], 2, ctrlStatus);
  }

  /**
   * Gets the value of tempWaterValid.
   *
   * @return  if set to true then the input parameter <code>tempWater</code> is
   * valid.
   */
  public boolean isTempWaterValid() {
    return isBitSet(pduData[2], 0);
  }

  /**
   * Gets the value of fault.
   *
   * @return  the fault status (error, 1 - error, 0 - no error).
   */
  public boolean isFault() {
    return isBitSet(pduData[2], 1);
  }

  /**
   * Gets the value of ctrlStatus.
   *
   * @return the dead band control status (1 - ctr active, 0 - ctrl is not active).
   */
  public boolean isCtrlStatus() {
    return isBitSet(pduData[2], 2);
  }

  /**
   * {@inheritDoc}.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusWTC (");
    toStringCommon(sb).append("tempWater = ").append(getTempWater())
        .append(", ").append("tempWaterValid = ").append(isTempWaterValid())
        .append(", ").append("fault = ").append(isFault()).append(", ")
        .append("ctrlStatus = ").append(isCtrlStatus());
    sb.append(')');
    return sb.toString();
  }
}
