package com.zalnoren.mbs.services.knx.dpt;

/**
 * Describes the types of General Status.
 */
public class DPTStatusGen extends AbstractDPT {

  /**
   * DPT Minor ID.
   */
  public static final int DPT_STATUSGEN = 1;

  /**
   * Creates the status representation of General Status with the given values.
   *
   * @param outOfService  the Out of Service (1 - object disabled, 0 - object
   * enabled).
   * @param fault  the Fault (fault detected, 1 - detected, 0 - undetected)
   * @param overridden  the State (1 - device overwritten, otherwise 0)
   * @param inAlarm  the Alarm State (1 - alarm pending, otherwise 0)
   * @param alarmUnAck  the Unacknowledged Alarm (1 - alarm transmitted but not
   * acknowledged, otherwise 0).
   */
  public DPTStatusGen(boolean outOfService,
                      boolean fault,
                      boolean overridden,
                      boolean inAlarm,
                      boolean alarmUnAck) {
    // The first argument matches DPTStatusRCC, DPTStatusRHC and DPTStatusSDHWC; minor ID 1
    // separates this class from them.
    super(DPT_STATUS_GEN, DPT_STATUSGEN);
    // The array is allocated before the setters, which write into it. One byte matches the 8 bits
    // from getPDUBitsLength.
    pduData = new byte[1];
    setOutOfService(outOfService);
    setFault(fault);
    setOverridden(overridden);
    setInAlarm(inAlarm);
    setAlarmUnAck(alarmUnAck);
  }

  /**
   * Parses the raw PDU data into General Status.
   *
   * @param pduData  the raw data of the General Status.
   * @exception DPTException  on invalid parameter.
   * @exception NullPointerException  on null parameter.
   *
   * @see #toPDU
   */
  public DPTStatusGen(byte[] pduData) throws DPTException {
    // All accessors in this class read only pduData[0].
    super(pduData, DPT_STATUS_GEN, DPT_STATUSGEN);
  }

  /**
   * {@inheritDoc}
   */
  public int getPDUBitsLength() {
    return 8;
  }

  /**
   * Sets the outOfService.
   *
   * @param outOfService  the Out of Service (1 - object disabled, 0 - object
   * enabled).
   */
  public void setOutOfService(boolean outOfService) {
    // The flags take indices 0 to 4 of the single byte, in constructor-parameter order. Indices 5
    // to 7 are never set here and stay 0 when built from values.
    pduData[0] = setBit(pduData[0], 0, outOfService);
  }

  /**
   * Sets the fault.
   *
   * @param fault  the Fault (fault detected, 1 - detected, 0 - undetected)
   */
  public void setFault(boolean fault) {
    pduData[0] = setBit(pduData[0], 1, fault);
  }

  /**
   * Sets the overridden.
   *
   * @param overridden  the State (1 - device overwritten, otherwise 0)
   */
  public void setOverridden(boolean overridden) {
    pduData[0] = setBit(pduData[0], 2, overridden);
  }

  /**
   * Sets the inAlarm.
   *
   * @param inAlarm  the Alarm State (1 - alarm pending, otherwise 0)
   */
  public void setInAlarm(boolean inAlarm) {
    pduData[0] = setBit(pduData[0], 3, inAlarm);
  }

  /**
   * Sets the alarmUnAck.
   *
   * @param alarmUnAck  the Unacknowledged Alarm (1 - alarm transmitted but not
   * acknowledged, otherwise 0).
   */
  public void setAlarmUnAck(boolean alarmUnAck) {
    pduData[0] = setBit(pduData[0], 4, alarmUnAck);
  }

  /**
  * Gets the outOfService.
  *
  * @return Out of Service (1 - object disabled, 0 - object enabled).
  */
  public boolean isOutOfService() {
    return isBitSet(pduData[0], 0);
  }

  /**
   * Gets the fault.
   *
   * @return the Fault (fault detected, 1 - detected, 0 - undetected)
   */
  public boolean isFault() {
    return isBitSet(pduData[0], 1);
  }

  /**
   * Gets the overridden.
   *
   * @return the State (1 - device overwritten, otherwise 0)
   */
  public boolean isOverridden() {
    return isBitSet(pduData[0], 2);
  }

  /**
   * Gets the inAlarm.
   *
   * @return the Alarm State (1 - alarm pending, otherwise 0)
   */
  public boolean isInAlarm() {
    return isBitSet(pduData[0], 3);
  }

  /**
   * Gets the alarmUnAck.
   *
   * @return the Unacknowledged Alarm (1 - alarm transmitted but not
   * acknowledged, otherwise 0)
   */
  public boolean isAlarmUnAck() {
    return isBitSet(pduData[0], 4);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DPTStatusGen (");
    // Flag values are read back through the getters, so the text reflects the current byte,
    // whether built or parsed.
    toStringCommon(sb).append("outOfService = ").append(isOutOfService())
        .append(", ").append("fault = ").append(isFault()).append(", ")
        .append("overridden = ").append(isOverridden()).append(", ")
        .append("inAlarm = ").append(isInAlarm()).append(", ")
        .append("alarmUnAck = ").append(isAlarmUnAck()).append(", ");
    sb.append(')');
    return sb.toString();
  }
}
