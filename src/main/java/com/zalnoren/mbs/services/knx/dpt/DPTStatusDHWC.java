package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT_Status_DHWC.
 * Types of status to Domestic Hot Water Charging.
 */
public class DPTStatusDHWC extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUS_DHWC_MINOR = 100;

  /**
   * Creates the status of DHWC with the given values.
   *
   * @param fault  the fault (error, 1 - error, 0 - no error)
   * @param dhwLoadActive  the charging process for DHW (1 - charging, 0 - no
   * charging).
   * @param legioProtActive  the state of legio protection (1 - active, 0 -
   * not active)
   * @param dhwPushActive  the state of DHW push (1 - active, 0 - not active)
   * @param otherEnergySourceActive  the charging with other energy source (1 -
   * yes (solar charging), 0 - no)
   * @param solarEnergyOnly  the charging with other energy source (1 - charging
   * only with the energy source, 0 - not controlled by other energy source).
   * @param solarEnergySupport  the charging with other energy source (1 -
   * charging with own source supported by other energy source, 0 - not
   * supported by other energy source).
   * @param tempOptimShiftActive   the charging with optimum shift function (1 -
   * active, 0 - not active).
   */
  public DPTStatusDHWC(boolean fault,
                       boolean dhwLoadActive,
                       boolean legioProtActive,
                       boolean dhwPushActive,
                       boolean otherEnergySourceActive,
                       boolean solarEnergyOnly,
                       boolean solarEnergySupport,
                       boolean tempOptimShiftActive) {
    // This shares minor ID 100 with DPTStatusHPM but passes a different first argument, so the
    // pair stays distinct.
    super(DPT_STATUS_DHWC, DPT_STATUS_DHWC_MINOR);
    // The array is allocated before the setters, which write into it. Two bytes match the 16 bits
    // from getPDUBitsLength, yet every flag lives in byte 0. Byte 1 is never written and stays 0
    // when built from values.
    pduData = new byte[2];
    setFault(fault);
    setDHWLoadActive(dhwLoadActive);
    setLegioProtActive(legioProtActive);
    setDHWPushActive(dhwPushActive);
    setOtherEnergySourceActive(otherEnergySourceActive);
    setSolarEnergyOnly(solarEnergyOnly);
    setSolarEnergySupport(solarEnergySupport);
    setTempOptimShiftActive(tempOptimShiftActive);
  }

  /**
   * Parses the raw PDU data into status of DHWC.
   *
   * @param pduData  the raw data of the status of DHWC.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusDHWC(byte[] pduData) throws DPTException {
    // All accessors in this class read only pduData[0].
    super(pduData, DPT_STATUS_DHWC, DPT_STATUS_DHWC_MINOR);
  }

  /**
   * {@inheritDoc}
   */
  public int getPDUBitsLength() {
    // This is tied to the two-byte array in the value constructor, so changing one without the
    // other breaks the length match.
    return 16;
  }

  /**
   * Sets the fault.
   *
   * @param fault  the fault (error, 1 - error, 0 - no error).
   */
  public void setFault(boolean fault) {
    // All eight indices of byte 0 are used, one flag each, in constructor-parameter order. A
    // further flag cannot fit in this byte.
    pduData[0] = setBit(pduData[0], 0, fault);
  }

  /**
   * Sets the dhwLoadActive.
   *
   * @param dhwLoadActive  the charging process for DHW (1 - charging, 0 - no
   * charging).
   */
  public void setDHWLoadActive(boolean dhwLoadActive) {
    // The byte returned by setBit is stored back into the array; without the assignment the update
    // would be lost.
    pduData[0] = setBit(pduData[0], 1, dhwLoadActive);
  }

  /**
   * Sets the legioProtActive.
   *
   * @param legioProtActive  the state of legio protection (1 - active, 0 -
   * not active)
   */
  public void setLegioProtActive(boolean legioProtActive) {
    pduData[0] = setBit(pduData[0], 2, legioProtActive);
  }

  /**
   * Sets the dhwPushActive.
   *
   * @param dhwPushActive  the state of DHW push (1 - active, 0 - not active)
   */
  public void setDHWPushActive(boolean dhwPushActive) {
    pduData[0] = setBit(pduData[0], 3, dhwPushActive);
  }

  /**
   * Sets the otherEnergySourceActive.
   *
   * @param otherEnergySourceActive  the charging with other energy source (1 -
   * yes (solar charging), 0 - no).
   */
  public void setOtherEnergySourceActive(boolean otherEnergySourceActive) {
    pduData[0] = setBit(pduData[0], 4, otherEnergySourceActive);
  }

  /**
   * Sets the solarEnergyOnly.
   *
   * @param solarEnergyOnly  the charging with other energy source (1 - charging
   * only with the energy source, 0 - not controlled by other energy source).
   */
  public void setSolarEnergyOnly(boolean solarEnergyOnly) {
    pduData[0] = setBit(pduData[0], 5, solarEnergyOnly);
  }

  /**
   * Sets the solarEnergySupport.
   *
   * @param solarEnergySupport  the charging with other energy source (1 -
   * charging with own source supported by other energy source, 0 - not
   * supported by other energy source).
   */
  public void setSolarEnergySupport(boolean solarEnergySupport) {
    pduData[0] = setBit(pduData[0], 6, solarEnergySupport);
  }

  /**
   * Sets the tempOptimShiftActive.
   *
   * @param tempOptimShiftActive  the charging with optimum shift function (1 -
   * active, 0 - not active).
   */
  public void setTempOptimShiftActive(boolean tempOptimShiftActive) {
    pduData[0] = setBit(pduData[0], 7, tempOptimShiftActive);
  }

  /**
   * Gets the fault.
   *
   * @return  the fault (error, 1 - error, 0 - no error).
   */
  public boolean isFault() {
    return isBitSet(pduData[0], 0);
  }

  /**
   * Gets the dhwLoadActive.
   *
   * @return  the charging process for DHW (1 - charging, 0 - no charging).
   */
  public boolean isDHWLoadActive() {
    return isBitSet(pduData[0], 1);
  }

  /**
   * Gets the legioProtActive.
   *
   * @return  the state of legio protection (1 - active, 0 - not active)
   */
  public boolean isLegioProtActive() {
    return isBitSet(pduData[0], 2);
  }

  /**
   * Gets the dhwPushActive.
   *
   * @return  the state of DHW push (1 - active, 0 - not active)
   */
  public boolean isDHWPushActive() {
    return isBitSet(pduData[0], 3);
  }

  /**
   * Gets the otherEnergySourceActive.
   *
   * @return  the charging with other energy source (1 - yes (solar charging), 0
   * - no).
   */
  public boolean isOtherEnergySourceActive() {
    return isBitSet(pduData[0], 4);
  }

  /**
   * Gets the solarEnergyOnly.
   *
   * @return  the charging with other energy source (1 - charging only with the
   * energy source, 0 - not controlled by other energy source).
   */
  public boolean isSolarEnergyOnly() {
    return isBitSet(pduData[0], 5);
  }

  /**
   * Gets the solarEnergySupport.
   *
   * @return  the charging with other energy source (1 - charging with own
   * source supported by other energy source, 0 - not supported by other energy
   * source).
   */
  public boolean isSolarEnergySupport() {
    return isBitSet(pduData[0], 6);
  }

  /**
   * Gets the tempOptimShiftActive.
   *
   * @return  the charging with optimum shift function (1 - active, 0 - not
   * active).
   */
  public boolean isTempOptimShiftActive() {
    return isBitSet(pduData[0], 7);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusDHWC (");
    // Every value is read back from pduData through the getters, so the text matches the current
    // bytes, including bytes parsed from raw data.
    toStringCommon(sb).append("fault = ").append(isFault()).append(", ")
        .append("dhwLoadActive = ").append(isDHWLoadActive()).append(", ")
        .append("legioProtActive = ").append(isLegioProtActive()).append(", ")
        .append("dhwPushActive = ").append(isDHWPushActive()).append(", ")
        .append("otherEnergySourceActive = ").append(isOtherEnergySourceActive())
        .append(", ").append("solarEnergyOnly = ").append(isSolarEnergyOnly())
        .append(", ").append("solarEnergySupport = ").append(isSolarEnergySupport())
        .append(", ").append("tempOptimShiftActive = ").append(isTempOptimShiftActive());
    sb.append(')');
    return sb.toString();
  }
}
