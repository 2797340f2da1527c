package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_SDHWC.
 * Types of status to Solar Domestic Hot Water Charging.
 */
public class DPTStatusSDHWC extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_SDHWC_MINOR = 103;

  /**
   * Creates the status of SDHWC with the given values.
   *
   * @param fault  the fault (error, 1 - error, 0 - no error)
   * @param sdhwLoadActive  the solar domestic hot water charging (1 - ON, 0 -
   * OFF).
   * @param solarLoadSufficient  the sufficient solar load (1 - the charging
   * only by solar power is possible, 0 - not possible).
   */
  public DPTStatusSDHWC(boolean fault,
                        boolean sdhwLoadActive,
                        boolean solarLoadSufficient) {
    // Minor ID 103 is also used by DPTStatusWTC with a different first argument, so the pair stays
    // distinct.
    super(DPT_STATUS_SDHWC, DPT_STATUS_SDHWC_MINOR);
    // The array is allocated before the setters, which write into it. One byte matches the 8 bits
    // from getPDUBitsLength.
    pduData = new byte[1];
    setFault(fault);
    setSDHWLoadActive(sdhwLoadActive);
    setSolarLoadSufficient(solarLoadSufficient);
  }

  /**
   * Parses the raw PDU data into status of SDHWC.
   *
   * @param pduData  the raw data of the status of SDHWC.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusSDHWC(byte[] pduData) throws DPTException {
    super(pduData, DPT_STATUS_SDHWC, DPT_STATUS_SDHWC_MINOR);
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
    // The flags take indices 0 to 2 in constructor-parameter order. Indices 3 to 7 are never set
    // here and stay 0 when built from values.
    pduData[0] = setBit(pduData[0], 0, fault);
  }

  /**
   * Sets the sdhwLoadActive.
   *
   * @param sdhwLoadActive  the solar domestic hot water charging (1 - ON ,0 -
   * OFF).
   */
  public void setSDHWLoadActive(boolean sdhwLoadActive) {
    pduData[0] = setBit(pduData[0], 1, sdhwLoadActive);
  }

  /**
   * Sets the solarLoadSufficient.
   *
   * @param solarLoadSufficient  the sufficient solar load (1 - the charging only
   * by solar power is possible, 0 - not possible).
   */
  public void setSolarLoadSufficient(boolean solarLoadSufficient) {
    pduData[0] = setBit(pduData[0], 2, solarLoadSufficient);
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
   * Gets the sdhwLoadActive.
   *
   * @return the solar domestic hot water charging (1 - ON, 0 - OFF).
   */
  public boolean isSDHWLoadActive() {
    return isBitSet(pduData[0], 1);
  }

  /**
   * Gets the solarLoadSufficient.
   *
   * @return the sufficient solar load (1 - the charging only by solar power is
   * possible, 0 - not possible).
   */
  public boolean isSolarLoadSufficient() {
    return isBitSet(pduData[0], 2);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusSDHWC (");
    toStringCommon(sb).append("fault = ").append(isFault()).append(", ")
        .append("sdhwLoadActive = ").append(isSDHWLoadActive()).append(", ")
        .append("solarisLoadSufficient = ").append(isSolarLoadSufficient());
    sb.append(')');
    return sb.toString();
  }
}
