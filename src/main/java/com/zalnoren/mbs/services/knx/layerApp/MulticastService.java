package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;

/**
 * KNX Group Address services. Defined are the following services:
 * <ul>
 *   <li> GROUP VALUE READ
 *   <li> GROUP VALUE WRITE
 * </ul>
 */
public class MulticastService {
  /**
   * Not instantiable; every service is a static factory.
   */
  private MulticastService() {
  }

  /**
   * GROUP VALUE READ service. The remote GroupObjects respond with GROUP VALUE RESPONSE.
   * @param addr the group address to read
   *
   * @see #A_GroupValue_Write(int, int, byte[], boolean)
   */
  public static final L_Data_cEMI A_GroupValue_Read(int addr, int prio, boolean ack) {
    // Shared base for all group frames. The write variants reuse it and then override the APCI and
    // the data.
    L_Data_cEMI cemi = new L_Data_cEMI(MessageCodes.L_Data_req);
    cemi.setAPCI(APCI.GROUPVALUE_READ);
    cemi.setDestination(addr);
    cemi.setDAF(true);
    cemi.setPriority(prio);
    cemi.setAckRequested(ack);
    cemi.setDataShort(0);
    return cemi;
  }

  /**
   * GROUP VALUE WRITE service with a short value.
   * @param addr the group address to write to
   * @param data new value
   *
   * @see #A_GroupValue_Read(int, int, boolean)
   */
  public static final L_Data_cEMI A_GroupValue_Write(int addr, int prio, int data,
                                                     boolean ack) {
    L_Data_cEMI cemi = A_GroupValue_Read(addr, prio, ack);
    // Replaces the read APCI set by A_GroupValue_Read. Destination, DAF, priority and ack stay as
    // it set them.
    cemi.setAPCI(APCI.GROUPVALUE_WRITE);
    cemi.setDataShort(data);
    return cemi;
  }

  /**
   * GROUP VALUE WRITE service with a long value.
   *
   * @param addr the group address to send to
   * @param data new value
   *
   * @see #A_GroupValue_Read(int, int, boolean)
   */
  public static final L_Data_cEMI A_GroupValue_Write(int addr, int prio, byte[] data,
      boolean ack) {
    L_Data_cEMI cemi = A_GroupValue_Read(addr, prio, ack);
    cemi.setAPCI(APCI.GROUPVALUE_WRITE);
    // The byte array goes out as the long data part, in place of the short value.
    cemi.setDataLong(data);
    return cemi;
  }
}
