package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_HPM (pt100)
 * Types of status(on, off) to the occurence of various events.
 */
public class DPTStatusHPM extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_HPM_MINOR = 100;

  /**
   * Creates the status representation of HPM with the given values.
   *
   * @param tempFlow  the flow temperature in Kelvin(1/50).
   * @param tempFlowValid  if set to true then the input parameter
   * <code>tempFlow</code> is valid.
   * @param fault  the fault status (error, 1 - error, 0 - no error).
   * @param summerMode  the summer mode (1 - summer mode, 0 - heating mode).
   * @param offPerm  if set to true then the Energy equipment is forced OFF.
   * @param noHeatAvailable  the availability of heat (unsupported, must be set
   * to false).
   *
   * @exception DPTException  on invalid parameter.
   */
  public DPTStatusHPM(int     tempFlow,
                      boolean tempFlowValid,
                      boolean fault,
                      boolean summerMode,
                      boolean offPerm,
                      boolean noHeatAvailable) {
    // This shares the first argument with DPTStatusCPM and DPTStatusWTC; minor ID 100 separates it
    // from them.
    super(DPT_STATUS_HPM, DPT_STATUS_HPM_MINOR);
    // The array is allocated before the setters, which write into it. Three bytes match the 24
    // bits from getPDUBitsLength.
    pduData = new byte[3];
    setTempFlow(tempFlow);
    setTempFlowValid(tempFlowValid);
    setFault(fault);
    setSummerMode(summerMode);
    setOffPerm(offPerm);
    setNoHeatAvailable(noHeatAvailable);
  }

  /**
   * Parses the raw PDU data into status of HPM.
   *
   * @param pduData  the raw data of the status of HPM.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusHPM(byte[] pduData) throws DPTException {
    super(pduData, DPT_STATUS_HPM, DPT_STATUS_HPM_MINOR);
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
   * @return the  flow temperature in Kelvin(1/50).
   */
  public int getTempFlow() {
    // This is a signed 16-bit read in 1/50 K steps. Bytes 0x03, 0xE8 give 1000, which is 20 K;
    // bytes 0xFF, 0x38 give -200.
    return ((pduData[0] << 8) | (pduData[1] & 0xFF));
  }

  /**
   * Sets the temperature flow.
   *
   * @param tempFlow  the flow temperature in Kelvin(1/50).
   */
  public void setTempFlow(int tempFlow) {
    // The limits scale to -13650 and 32767.15 raw units. The float cast matters at the low end:
    // -13651 / 50 is -273.02 and fails, where integer division would give -273.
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
    pduData[2] = setBit(pduData[2], 0, tempFlowValid);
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
   * Sets the summerMode.
   *
   * @param summerMode  the summer mode (1 - summer mode, 0 - heating mode).
   */
  public void setSummerMode(boolean summerMode) {
    // Bit 2 here is summerMode, which pushes offPerm to bit 3, while DPTStatusCPM keeps offPerm at
    // bit 2. Layouts under the same first argument are not interchangeable.
    pduData[2] = setBit(pduData[2], 2, summerMode);
  }

  /**
   * Sets the offPerm.
   *
   * @param offPerm  the Energy equipment (1 - forced off, 0 - Auto).
   */
  public void setOffPerm(boolean offPerm) {
    pduData[2] = setBit(pduData[2], 3, offPerm);
  }

  /**
   * Sets the noHeatAvailable.
   *
   * @param noHeatAvailable  the heat availability (unsupported, must be set to
   * false).
   */
  public void setNoHeatAvailable(boolean noHeatAvailable) {
    pduData[2] = setBit(pduData[2], 4, noHeatAvailable);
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
   * @return  the fault status (error, 1 - error, 0 - no error).
   */
  public boolean isFault() {
    return isBitSet(pduData[2], 1);
  }

  /**
   * Gets the value of summerMode.
   *
   * @return  the summer mode (1 - summer mode, 0 - heating mode).
   */
  public boolean isSummerMode() {
    return isBitSet(pduData[2], 2);
  }

  /**
   * Gets the value of offPerm.
   *
   * @return  the Energy equipment (1 - forced off, 0 - Auto).
   */
  public boolean isOffPerm() {
    return isBitSet(pduData[2], 3);
  }

  /**
   * Gets the value of noHeatAvailable.
   *
   * @return  the availability of heat. (unsupported, must be set to false).
   */
  public boolean isNoHeatAvailable() {
    return isBitSet(pduData[2], 4);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusHPM (");
    toStringCommon(sb).append("tempFlow = ").append(getTempFlow())
        .append(", ").append("tempFlowValid = ").append(isTempFlowValid())
        .append(", ").append("fault = ").append(isFault())
        .append(", ").append("summerMode = ").append(isSummerMode())
        .append(", ").append("offPerm = ").append(isOffPerm())
        .append(", ").append("notHeatAvailable = ").append(isNoHeatAvailable());
    sb.append(')');
    return sb.toString();
  }
}
