package com.zalnoren.mbs.services.knx.cemi.frames;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.NotSupportedException;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.cEMI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * cEMI ManagementProcedure frame.
 */
public class Mgmt_cEMI extends cEMI {
   /**
    * MandagementProcedureObjectType.
    */
   public interface OBJECT {
      /** the device object. */
      int DEVICE = 0x00;
      /** the address table object. */
      int ADDRESS_TABLE = 0x01;
      /** the association table object. */
      int ASSOCIATION_TABLE = 0x02;
      /** the application program object. */
      int APPLICATION_PROGRAM = 0x03;
      /** the interface program object. */
      int INTERFACE_PROGRAM = 0x04;
      /** the EIB-Object Association Table Object. */
      int EIB_ASSOC_TABLE = 0x05;
      /** the Router Object. */
      int ROUTER = 0x06;
      /** the LTE Addressfilter Table Object. */
      int LTE_FILTER_TABLE = 0x07;
      /** the cEMI Server Object. */
      int CEMI_SERVER = 0x08;
      /** the Group Object Table Object. */
      int GROUP_OBJECT_TABLE = 0x09;
      /** the Polling Master Object. */
      int POLLING_MASTER = 0x0A;
      /** the KNXnet/IP Parameter Object. */
      int KNXNET_IP_PARAMETER = 0x0B;
      /** the Application Controller Object. */
      int APPLICATION_CONTROLLER = 0x0C;
      /** the File Server Object. */
      int FILE_SERVER = 0x0D;
   }

   /**
    * Management Procedure Property identifiers.
    */
   public interface PID {
      /** identifier for the object type of the interface object. */
      int OBJECT_TYPE = 1;
      /** identifier for the name of the interface object. */
      int OBJECT_NAME = 2;
      /** identifier for the semaphor. */
      int SEMAPHOR = 3;
      /** identifier for the group object reference. */
      int GROUP_OBJECT_REFERENCE = 4;
      /** identifier for the load state control. */
      int LOAD_STATE_CONTROL = 5;
      /** identifier for the run state control. */
      int RUN_STATE_CONTROL = 6;
      /** identifier for the table reference. */
      int TABLE_REFERENCE = 7;
      /** identifier for the service control. */
      int SERVICE_CONTROL = 8;
      /** identifier for the firmware revision. */
      int FIRMWARE_REVISION = 9;
      /** identifier for the services supported. */
      int SERVICES_SUPPORTED = 10;
      /** identifier for the device serial number (with A-type devices). */
      int SERIAL_NUMBER = 11;
      /** identifier for the manufacturer_id . */
      int MANUFACTURER_ID = 12;
      /** identifier for the program version. */
      int PROGRAM_VERSION = 13;
      /** identifier for the device control. */
      int DEVICE_CONTROL = 14;
      /** identifier for the order info. */
      int ORDER_INFO = 15;
      /** identifier for the pei type. */
      int PEI_TYPE = 16;
      /** identifier for the port configuration. */
      int PORT_CONFIGURATION = 17;
      /** identifier for the poll group settings. */
      int POLL_GROUP_SETTINGS = 18;
      /** identifier for the manufacturer data. */
      int MANUFACTURER_DATA = 19;
      /** identifier for the enable. */
      int ENABLE = 20;
      /** identifier for the description. */
      int DESCRIPTION = 21;
      /** identifier for the file. */
      int FILE = 22;
      /** identifier for the group address list. */
      int GROUP_ADDRESS_LIST = 23;
      /** identifier for the enroll. */
      int ENROLL = 24;
      /** identifier for the version. */
      int VERSION = 25;
      /** identifier for the mcb table. */
      int MCB_TABLE = 27;
      /** identifier for the error code. */
      int ERROR_CODE = 28;
      /** identifier for the project installation identifier. */
      int PROJECT_INSTALLATION_ID = 51;
      /** identifier for the KNX individual address. */
      int KNX_INDIVIDUAL_ADDRESS = 52;
      /** identifier for the additional individual addresses. */
      int ADDITIONAL_INDIVIDUAL_ADDRESSES = 53;
      /** identifier for the current ip assignment method. */
      int CURRENT_IP_ASSIGNMENT_METHOD = 54;
      /** identifier for the ip assignment method. */
      int IP_ASSIGNMENT_METHOD = 55;
      /** identifier for the ip capabilities. */
      int IP_CAPABILITIES = 56;
      /** identifier for the current ip address. */
      int CURRENT_IP_ADDRESS = 57;
      /** identifier for the current subnet mask. */
      int CURRENT_SUBNET_MASK = 58;
      /** identifier for the current default gateway. */
      int CURRENT_DEFAULT_GATEWAY = 59;
      /** identifier for the ip address. */
      int IP_ADDRESS = 60;
      /** identifier for the subnet mask. */
      int SUBNET_MASK = 61;
      /** identifier for the default gateway. */
      int DEFAULT_GATEWAY = 62;
      /** identifier for the DHCP/BootP server. */
      int DHCP_BOOTP_SERVER = 63;
      /** identifier for the MAC address. */
      int MAC_ADDRESS = 64;
      /** identifier for the system setup multicast address. */
      int SYSTEM_SETUP_MULTICAST_ADDRESS = 65;
      /** identifier for the routing multicast address. */
      int ROUTING_MULTICAST_ADDRESS = 66;
      /** identifier for the time to live. */
      int TTL = 67;
      /** identifier for the knxnetip device capabilities. */
      int KNXNETIP_DEVICE_CAPABILITIES = 68;
      /** identifier for the knxnetip device state. */
      int KNXNETIP_DEVICE_STATE = 69;
      /** identifier for the knxnetip routing capabilities. */
      int KNXNETIP_ROUTING_CAPABILITIES = 70;
      /** identifier for the priority fifo enabled. */
      int PRIORITY_FIFO_ENABLED = 71;
      /**
       * <code>QUEUE_OVERFLOW_TO_IP</code> identifier for the queue overflow to IP Parameters for Routing<br>
       * Queue overflow counter (Parameter for Routing):<br>
       * This saturating 16-Bit unsigned counter is incremented every time that a Routing Queue is maxed out and a<br>
       * message can not be queued to the Routing network (e.g., due to a flood of packets arriving from IP). No<br>
       * functions are defined to reset or decrement this counter.
       */
      int QUEUE_OVERFLOW_TO_IP = 72;
      /** identifier for the queue overflow to knx. */
      int QUEUE_OVERFLOW_TO_KNX = 73;
      /** identifier for the messagetransmission to ip. */
      int MSG_TRANSMIT_TO_IP = 74;
      /** identifier for the message transmission to knx. */
      int MSG_TRANSMIT_TO_KNX = 75;
      /** identifier for the the friendly name. */
      int FRIENDLY_NAME = 76;
   }

   /**
    * Names indexed by the OBJECT constant, so the order must stay DEVICE (0) through FILE_SERVER
    * (0x0D), 14 entries; getInterfaceObjectName falls back to the plain number outside that range.
    */
   private static final String[] OBJECT_TYPE_NAMES = new String[] { "Device Object", "Address Table Object", "Association Table Object",
            "Application Program Object", "Interface Program Object", "EIB-Object Association Table Object", "Router Object", "LTE Address Filter Table Object",
            "cEMI Server Object", "Group Object Table Object", "Polling Master", "KNXnet/IP Parameter Object", "Application Controller", "File Server Object" };
   
   /**
    * Passed to the base constructor as this frame's message codes; isNegativeResponse, read and
    * isResetMessage test some of these same values, so a change here must be made there too.
    */
   private static final int ALLOWED_MESSAGE_CODES[] = new int[] { 
      MessageCodes.M_PropRead_req
      , MessageCodes.M_PropRead_con
      , MessageCodes.M_PropWrite_req
      , MessageCodes.M_PropWrite_con
      , MessageCodes.M_PropInfo_ind
      , MessageCodes.M_Reset_req
      , MessageCodes.M_Reset_con
   };
   /**
    * Error codes.
    */
   private static final String[] ERROR_CODES = new String[] {
      "unspecified Error (unknown error)"
      , "out of Range (write value not allowed)"
      , "out of MaxRange (write value too high)"
      , "out of MinRange (write value too low)"
      , "memory Error (memory can not be written or only with faults)"
      , "read Only (write access to a read-only or write-protected property)"
      , "illegal Command (command not valid or not supported)"
      , "void DP (read or write access to a nonexisting property)"
      , "type Conflict (write access with a wrong data type (datapoint length))"
      , "prop. Index/Range Error (read or write access to a nonexisting property index)" 
   };
   
   
   /**
    * Wire layout after the base header: 2 bytes object type, 1 byte instance, 1 byte property ID,
    * then 4 bits element count and 12 bits start index. The setters other than setNumberOfElements
    * do not check ranges, and write keeps only the bits that fit.
    */
   private int interfaceObjectType;
   private int objectInstance;
   private int propertyID;
   private int numberOfElements;
   private int startIndex;
   
   private byte[] data;

   /**
    * Creates a <code>Mgmt_cEMI</code> instance with the specified message code.
    * 
    * @param messageCode the <code>cEMI</code> message code
    */
   public Mgmt_cEMI(final int messageCode) {
      // The base is built with the allowed codes before the message code is set.
      super(false, ALLOWED_MESSAGE_CODES);
      setMessageCode(messageCode);
   }
   /**
    * The interface object type, see {@link Mgmt_cEMI#OBJECT}.
    *
    * @return the interface object type
    */
   public final int getInterfaceObjectType() {
      return interfaceObjectType;
   }

   /**
    * Sets the interface object type, see {@link Mgmt_cEMI#OBJECT}.
    *
    * @param interfaceObjectType the interface object type
    */
   public final void setInterfaceObjectType(final int interfaceObjectType) {
      this.interfaceObjectType = interfaceObjectType;
   }
   
   /**
    * <code>objectInstance</code> configuration of objects (=interfaces) in the TP Management Client.<br>
    *
    * @return the object instance
    */
   public final int getObjectInstance() {
      return objectInstance;
   }

   /**
    * Sets the<code>objectInstance</code> configuration of objects (=interfaces) in the TP Management Client.<br>
    * 
    * @param objectInstance the object instance
    */
   public final void setObjectInstance(final int objectInstance) {
      this.objectInstance = objectInstance;
   }

   /** Property ID (see {@link Mgmt_cEMI#PID}). 
    * 
    * @return the property ID
    */
   public final int getPropertyID() {
      return  propertyID;
   }

   /**
    * Set Property ID (see {@link Mgmt_cEMI#PID}).
    *
    * @param propertyID the property ID
    */
   public final void setPropertyID(final int propertyID) {
      this.propertyID = propertyID;
   }
   
   /**
    * <code>numberOfElements</code> indicates the count of property elements<br>
    * <ul>
    * <li>a value of 0 indicates a negative response,</li> 
    * <li>a value of 1 ... 15(=F hex) indicates the number of property elements</li>
    * </ul>
    * @return the number of elements
    */
   public final int getNumberOfElements() {
      return numberOfElements;
   }

   /**
    * Sets the <code>numberOfElements</code> indicates the count of property elements<br>
    * <ul>
    * <li>a value of 0 indicates a negative response,</li> 
    * <li>a value of 1 ... 15(=F hex) indicates the number of property elements</li>
    * </ul>
    * @param numberOfElements the number of elements
    */
   public final void setNumberOfElements(final int numberOfElements) {
      // Checked because the count travels in a 4-bit nibble; larger values would spill into the
      // start index bits.
      if (numberOfElements < 0 || numberOfElements > 0x0f) {
         throw new IllegalArgumentException("The number of elements must be in range [0..15] but is " + numberOfElements);
      }
      this.numberOfElements = numberOfElements;
   }

   /**
    * <code>startIndex</code> describes the (start) index of the property element to be taken.
    *
    * @return the start index
    */
   public final int getStartIndex() {
      return startIndex;
   }

   /**
    * Sets the <code>startIndex</code> describes the (start) index of the property element to be taken.
    *
    * @param startIndex the start index
    */
   public final void setStartIndex(final int startIndex) {
      this.startIndex = startIndex;
   }

   /**
    * Gets the data if data is a negative response then data[0]= Return code see {@link Mgmt_cEMI#ERROR_CODES}.
    *
    * @return the data
    */
   public final byte[] getData() {
      return data;
   }

   /**
    * Sets the data if data is a negative response then <code>data[0]</code>= Return code see {@link Mgmt_cEMI#ERROR_CODES}.
    *
    * @param data the data
    */
   public final void setData(final byte[] data) {
      this.data = data;
   }
   /**
    * Returns <code>true</code> if the frame contains a negative response.
    * 
    * @return <code>true</code> if the frame contains a negative response
    * @see Mgmt_cEMI#getErrorMessage()
    */
   public final boolean isNegativeResponse() {
      final int messageCode = getMessageCode();
      // A negative response is M_PropRead_con or M_PropWrite_con with a count of 0; the return
      // code then sits in data[0].
      return (messageCode == MessageCodes.M_PropRead_con || messageCode == MessageCodes.M_PropWrite_con)
               && numberOfElements == 0; 
   }

   /**
    * Gets the error message from the data if {@link Mgmt_cEMI#data} exists else return "no error".
    *
    * @return the error message
    */
   public final String getErrorMessage() {
      if (isNegativeResponse() && data != null) {
         // Masked to read the byte as unsigned, e.g. 0xFF gives 255, not -1. Codes past the end of
         // ERROR_CODES (0..9 are known) give "unknown error code".
         final int errorCode = (data[0] & 0xFF);
         if (errorCode > ERROR_CODES.length - 1) {
            return "unknown error code";
         }
         return ERROR_CODES[errorCode];
      }
      return "no error";
   }
   
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#copy(com.zalnoren.mbs.services.knx.cemi.cEMI)
    */
   public final void copy(final Mgmt_cEMI cemi) {
      // The base fields are copied first, then the management fields.
      super.copy(cemi);
      this.interfaceObjectType = cemi.interfaceObjectType;
      this.objectInstance = cemi.objectInstance;
      this.propertyID = cemi.propertyID;
      this.numberOfElements = cemi.numberOfElements;
      this.startIndex = cemi.startIndex;
      // The data array is cloned so the two frames never share one buffer; a null array stays
      // null.
      this.data = cemi.data == null ? null : (byte[]) cemi.data.clone();
   }

   /**
    * Returns the name of the interface object that corresponds to the given object type.
    * 
    * @param objectType the object type
    * @return the name of the interface object
    * @see OBJECT
    */
   public static String getInterfaceObjectName(final int objectType) {
      // Negative or too large types do not throw; they return the number as text, e.g. 42 gives
      // "42".
      if (objectType >= 0 && objectType < OBJECT_TYPE_NAMES.length) {
         return OBJECT_TYPE_NAMES[objectType];
      }
      return Integer.toString(objectType);
   }
   
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#read(java.io.InputStream, int)
    */
   public void read(final InputStream is, final int frameFormat) throws IOException {
      // The base header is read first. Reset messages (M_Reset_con, M_Reset_req) carry no further
      // fields, so reading stops here.
      super.read(is, frameFormat);
      if (isResetMessage()) {
         return;
      }
      
      int interfaceObjectTypeHi = is.read();
      int interfaceObjectTypeLo = is.read();
      if (interfaceObjectTypeHi == -1 || interfaceObjectTypeLo == -1) {
         throw new IOException("EOF, no interface object type");
      }
      // Big-endian 16-bit value, e.g. bytes 0x00 0x0B give 11.
      interfaceObjectType = ((interfaceObjectTypeHi & 0xFF) << 8) | (interfaceObjectTypeLo & 0xFF);
      int b = is.read();
      if (b == -1) {
         throw new IOException("EOF, no object instance");
      }
      objectInstance = b;
      b = is.read();
      if (b == -1) {
         throw new IOException("EOF, no property id");
      }
      propertyID = b;
      b = is.read();
      if (b == -1) {
         throw new IOException("EOF, no number of elements");
      }
      // The high nibble is the count. E.g. bytes 0x12 0x34 give count 1 and start index 0x234 =
      // 564.
      numberOfElements = (b >> 4) & 0x0F;
      // the low nibble holds the high bits of the start index
      final int startIndexHi = b;
      b = is.read();
      if (b == -1) {
         throw new IOException("EOF, no start index");
      }
      startIndex = ((startIndexHi & 0x0F) << 8) | (b & 0xFF);
      
      // Cleared so a reused frame never keeps a payload from an earlier read when this message
      // carries none.
      data = null;
      
      final int messageCode = getMessageCode();
      // The negative response check must come first: an M_PropRead_con with count 0 takes exactly
      // one return-code byte and not the rest of the stream. M_PropRead_con, M_PropWrite_req and
      // M_PropInfo_ind take whatever is.available() reports as payload; any other code reads no
      // data.
      if (isNegativeResponse()) {
         // data[0] - return code
         data = new byte[1];
      } else if(messageCode == MessageCodes.M_PropRead_con || messageCode == MessageCodes.M_PropWrite_req
            || messageCode == MessageCodes.M_PropInfo_ind) {
            data = new byte[is.available()];
      }
      // A short read throws instead of leaving zero bytes at the end of data; a zero-length array
      // passes.
      if (data != null && is.read(data) != data.length) {
         throw new IOException("EOF, cannot read data fully");
      }
   }
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#write(java.io.OutputStream, int)
    */
   public void write(final OutputStream os, final int frameFormat) throws IOException {
      // Writes the fields in the same order read parses them, so a written frame reads back to an
      // equal frame.
      super.write(os, frameFormat);
      if (isResetMessage()) {
         return;
      }
      // High byte first, matching the big-endian read.
      os.write((interfaceObjectType >> 8) & 0xFF);
      os.write((interfaceObjectType >> 0) & 0xFF);
      // OutputStream.write(int) writes only the low 8 bits, so instance and property ID above 255
      // are cut.
      os.write(objectInstance);
      os.write(propertyID);
      // Count in the high nibble, start index bits 8..11 in the low nibble. E.g. count 1 and index
      // 564 (0x234) give 0x12, then 449 writes 0x34.
      os.write(((numberOfElements << 4) & 0xF0) | ((startIndex >> 8) & 0x0F));
      os.write(startIndex);
      // Data is written as is with no length prefix; the reader finds its end from the stream.
      if (data != null) {
         os.write(data);
      }
   }
   /**
    * Checks if it's a reset message the reset messages doesn't contains other attributes.
    * 
    * @return Returns <code>true</code> if it is a reset message <code>false</code> if it's a other message
    */
   private final boolean isResetMessage() {
      // M_Reset_con and M_Reset_req are the reset messages and have only the base header.
      switch (getMessageCode()) {
         case MessageCodes.M_Reset_con:
         case MessageCodes.M_Reset_req:
            return true;
         default:
            return false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#getSize(int)
    */
   public int getSize(final int frameFormat) {
      // Only the cEMI frame format is handled; any other throws NotSupportedException.
      if (frameFormat != cEMI) {
         throw new NotSupportedException("Not supported frame format");
      }
      int size = getSizeCEMI();
      if (!isResetMessage()) {
         // 6 is the fixed part write emits: 2 + 1 + 1 + 1 + 1 bytes, plus the data length.
         size += 6 + (data != null ? data.length : 0);
      }
      return size;
   }
   
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#reset()
    */
   public void reset() {
      // Resets every field that read and write touch, so a reset frame writes no leftover payload.
      super.reset();
      
      startIndex = 0;
      numberOfElements =  0;
      propertyID =  0;
      objectInstance =  0;
      interfaceObjectType =  0;
      data =  null;
   }
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#hashCode()
    */
   public int hashCode() {
      // Uses the same fields as equals, so equal frames hash alike.
      final int prime = 31;
      int result = super.hashCode();
      result = prime * result + KnxUtil.hashCode(data);
      result = prime * result + interfaceObjectType;
      result = prime * result + numberOfElements;
      result = prime * result + objectInstance;
      result = prime * result + propertyID;
      result = prime * result + startIndex;
      return result;
   }
   /* (non-Javadoc)
    * @see com.zalnoren.mbs.services.knx.cemi.cEMI#equals(java.lang.Object)
    */
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      }
      if (!super.equals(obj)) {
         return false;
      }
      // super.equals must already have rejected objects that are not Mgmt_cEMI, or this cast
      // throws ClassCastException.
      final Mgmt_cEMI other = (Mgmt_cEMI) obj;
      if (interfaceObjectType != other.interfaceObjectType) {
         return false;
      }
      if (numberOfElements != other.numberOfElements) {
         return false;
      }
      if (objectInstance != other.objectInstance) {
         return false;
      }
      if (propertyID != other.propertyID) {
         return false;
      }
      if (startIndex != other.startIndex) {
         return false;
      }
      // Data is compared through KnxUtil, matching the KnxUtil.hashCode used in hashCode.
      if (!KnxUtil.equals(data, other.data)) {
         return false;
      }
      return true;
   }
   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public String toString() {
      final StringBuffer sb = new StringBuffer();
      sb.append("Mgmt_cEMI::[");
      sb.append(super.toString());
      // The error text is shown only for negative responses, where data[0] holds the return code.
      if (isNegativeResponse()) {
         sb.append(" error:='").append(getErrorMessage()).append("'");
      }
      sb.append(" interfaceObjectType:='").append(getInterfaceObjectName(interfaceObjectType));
      sb.append("' objectInstance:=").append(objectInstance);
      sb.append(" propertyID:=").append(propertyID);
      sb.append(" numberOfElements:=").append(numberOfElements);
      sb.append(" startIndex:=").append(startIndex);
      sb.append(" data:={");
      KnxUtil.toHex(sb, data, 0, data != null ? data.length : 0);
      sb.append("} ");
      sb.append("]");
      return sb.toString();
   }
}
