package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_CC (pt100)
 * Types of status(on, off) to the occurence of various events.
 */
public class DPTStatusCC extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_CC_MINOR = 101;

  /**
   * Creates the status of the chiller with the given values.
   *
   * @param tempChiller  the temperature of water in chiller in 1/50 Kelvin.
   * @param prelChiller  the operative thermal output power in %.
   * @param tempChillerValid  if set to true then the input parameter
   * <code>tempChiller</code> is valid.
   * @param prelChillerValid  if set to true then the input parameter
   * <code>prelChiller</code> is valid.
   * @param status  the status (1 - ON cooling, 0 - OFF cooling).
   * @param fault  the chiller status (error, 1 - error, 0 - no error).
   * @param offPerm  the chiller status (1 - forced off, 0 - Auto).
   * @param reqNextStage  the additional chiller required (1 - chiller requires
   * additional chillers, otherwise 0).
   * @param reqNextBoiler the additional boiler required (1 - chiller
   * requires boiler, otherwise 0).
   * @param reducedAvailability the availability of the number of chillers
   * required (1 - reduced availability, otherwise 0).
   *
   * @exception DPTException  on invalid parameter.
   */
  public DPTStatusCC(int     tempChiller,
                     int     prelChiller,
                     boolean tempChillerValid,
                     boolean prelChillerValid,
                     boolean status,
                     boolean fault,
                     boolean offPerm,
                     boolean reqNextStage,
                     boolean reqNextBoiler,
                     boolean reducedAvailability) {
    // The array must exist before any setter runs, since every setter writes into it. Its 5 bytes
    // match the 40 bits from getPDUBitsLength. Bytes start at 0, so each flag setter only has to
    // set or clear its own bit.
    super(DPT_STATUS_CC, DPT_STATUS_CC_MINOR);
    pduData = new byte[5];
    setTempChiller(tempChiller);
    setPrelChiller(prelChiller);
    setTempChillerValid(tempChillerValid);
    setPrelChillerValid(prelChillerValid);
    setStatus(status);
    setFault(fault);
    setOffPerm(offPerm);
    setReqNextStage(reqNextStage);
    setReqNextBoiler(reqNextBoiler);
    setReducedAvailability(reducedAvailability);
  }

  /**
   * Parses the raw PDU data into status of chiller.
   *
   * @param pduData  the raw data of the chiller status.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusCC(byte[] pduData) throws DPTException {
    // Every getter reads as far as pduData[4], so the accessors need an array of at least 5 bytes.
    super(pduData, DPT_STATUS_CC, DPT_STATUS_CC_MINOR);
  }

  /**
   * {@inheritDoc}
   */
  public int getPDUBitsLength() {
    // Must stay equal to 8 times the array length allocated in the value constructor, which is 5
    // bytes.
    return 40;
  }

  /**
   * Gets the tempChiller.
   *
   * @return  the temperature of water in chiller in 1/50 Kelvin.
   */
  public int getTempChiller() {
    // pduData[0] is sign-extended and pduData[1] is masked, so the result is a signed 16-bit value
    // in 1/50 K steps. Bytes 0x03, 0xE8 give 1000 (20 K); bytes 0xFF, 0x38 give -200, not 65336.
    return ((pduData[0] << 8) | (pduData[1] & 0xFF));
  }

  /**
   * Sets the tempChiller.
   *
   * @param tempChiller  the temperature of water in chiller in 1/50 Kelvin.
   *
   * @exception DPTException  on invalid parameter.
   */
  public void setTempChiller(int tempChiller) {
    // The limits scale to -13650 and 32767.15 raw units, so any value that passes fits the signed
    // 16-bit field. The float cast keeps the fraction: -13651 / 50 is -273.02 and fails, where
    // integer division would give -273. 32768 / 50 = 655.36 also fails. The check runs before
    // either byte is written.
    assertRange(-273, 655.343, (float)tempChiller / 50);
    // Big-endian: the low byte goes to index 1 and the high byte to index 0. For example, 1000 =
    // 0x03E8 is stored as 0x03, 0xE8.
    pduData[1] = (byte)(tempChiller & 0x000000FF);
    pduData[0] = (byte)((tempChiller >> 8) & 0x000000FF);
  }

  /**
   * Sets the prelChiller.
   *
   * @param prelChiller  the operative thermal output power in %.
   *
   * @exception DPTException  on invalid parameter.
   */
  public void setPrelChiller(int prelChiller) {
    // 0 to 100 fits in one byte without reaching the sign bit.
    assertRange(0, 100, prelChiller);
    pduData[2] = (byte)(prelChiller & 0x000000FF);
  }

  /**
   * Gets the prelChiller.
   *
   * @return the operative thermal output power in %.
   */
  public int getPrelChiller() {
    // The mask reads the byte as 0 to 255, so a parsed byte above 127 does not come back negative.
    return (pduData[2] & 0x000000FF);
  }

  /**
   * Sets the tempChillerValid.
   *
   * @param tempChillerValid  if set to true then the input parameter
   * <code>tempChiller</code> is valid.
   */
  public void setTempChillerValid(boolean tempChillerValid) {
    // Byte 4 holds all eight flags at indices 0 to 7, in constructor-parameter order. Byte 3 is
    // never written by a setter, so it stays 0 when built from values.
    pduData[4] = setBit(pduData[4], 0, tempChillerValid);
  }

  /**
   * Sets the prelChillerValid.
   *
   * @param prelChillerValid  if set to true then the input parameter
   * <code>prelChiller</code> is valid.
   */
  public void setPrelChillerValid(boolean prelChillerValid) {
    pduData[4] = setBit(pduData[4], 1, prelChillerValid);
  }

  /**
   * Sets the status.
   *
   * @param status  the status (1 - ON, 0 - OFF).
   */
  public void setStatus(boolean status) {
    pduData[4] = setBit(pduData[4], 2, status);
  }

  /**
   * Sets the fault.
   *
   * @param fault  the chiller status (error, 1 - error, 0 - no error).
   */
  public void setFault(boolean fault) {
    pduData[4] = setBit(pduData[4], 3, fault);
  }

  /**
   * Sets the offPerm.
   *
   * @param offPerm  the chiller status (1 - forced off, 0 - Auto).
   */
  public void setOffPerm(boolean offPerm) {
    pduData[4] = setBit(pduData[4], 4, offPerm);
  }

  /**
   * Sets the reqNextStage.
   *
   * @param reqNextStage  the additional chiller required (1 - chiller requires
   * additional chillers, otherwise 0).
   */
  public void setReqNextStage(boolean reqNextStage) {
    pduData[4] = setBit(pduData[4], 5, reqNextStage);
  }

  /**
   * Sets the reqNextBoiler.
   *
   * @param reqNextBoiler  the additional boiler required (1 - chiller
   * requires boiler, otherwise 0).
   */
  public void setReqNextBoiler(boolean reqNextBoiler) {
    pduData[4] = setBit(pduData[4], 6, reqNextBoiler);
  }

  /**
   * Sets the reducedAvailability.
   *
   * @param reducedAvailability  the availability of the number of chillers
   * required (1 - reduced availability, otherwise 0).
   */
  public void setReducedAvailability(boolean reducedAvailability) {
    pduData[4] = setBit(pduData[4], 7, reducedAvailability);
  }

  /**
   * Gets the tempChillerValid.
   *
   * @return  if its set to true then the input parameter
   * <code>tempChiller</code> is valid.
   */
  public boolean isTempChillerValid() {
    return isBitSet(pduData[4], 0);
  }

  /**
   * Gets the prelChillerValid.
   *
   * @return  if its set to true then the input parameter
   * <code>prelChiller</code> is valid.
   */
  public boolean isPrelChillerValid() {
    return isBitSet(pduData[4], 1);
  }

  /**
   * Gets the status.
   *
   * @return  the status (1 - ON, 0 - OFF).
   */
  public boolean isStatus() {
    return isBitSet(pduData[4], 2);
  }

  /**
   * Gets the fault.
   *
   * @return  the chiller status (error, 1 - error, 0 - no error).
   */
  public boolean isFault() {
    return isBitSet(pduData[4], 3);
  }

  /**
   * Gets the offPerm.
   *
   * @return  the chiller status (1 - forced off, 0 - Auto).
   */
  public boolean isOffPerm() {
    return isBitSet(pduData[4], 4);
  }

  /**
   * Gets the reqNextStage.
   *
   * @return  the additional chiller required (1 - chiller requires additional
   * chillers, otherwise 0).
   */
  public boolean isReqNextStage() {
    return isBitSet(pduData[4], 5);
  }

  /**
   * Gets the reqNextBoiler.
   *
   * @return the additional boiler required (1 - chiller requires boiler,
   * otherwise 0).
   */
  public boolean isReqNextBoiler() {
    return isBitSet(pduData[4], 6);
  }

  /**
   * Gets the reducedAvailability.
   *
   * @return  the availability of the number of chillers required (1 - reduced
   * availability, otherwise 0).
   */
  public boolean isReducedAvailability() {
    return isBitSet(pduData[4], 7);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusCC (");
    toStringCommon(sb).append("tempChiller = ").append(getTempChiller())
        .append(", ").append("prelChiller = ").append(getPrelChiller())
        .append(", ").append("tempChillerValid = ").append(isTempChillerValid())
        .append(", ").append("prelChillerValid = ").append(isPrelChillerValid())
        .append(", ").append("status = ").append(isStatus()).append(", ")
        .append("fault = ").append(isFault()).append(", ")
        .append("offPerm = ").append(isOffPerm()).append(", ")
        .append("reqNextStage = ").append(isReqNextStage()).append(", ")
        .append("reqNextBoiler = ").append(isReqNextBoiler()).append(", ")
        .append("reducedAvailability = ").append(isReducedAvailability());
    sb.append(')');
    return sb.toString();
  }
}
