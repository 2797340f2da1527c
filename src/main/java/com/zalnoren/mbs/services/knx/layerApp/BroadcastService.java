/*
 * Builds L_Data_cEMI frames for application-layer broadcast services, one static factory per
 * service, in a class that holds no state and cannot be instantiated. Each factory either calls
 * newFrame or delegates to an overload that does. newFrame creates the frame and stores the
 * service's APCI code, then sets DAF, the priority and the ack flag, after which the factory packs
 * its arguments big-endian into the long data field. The domain-address and
 * system-network-parameter services also set the system-broadcast flag, while the others leave it
 * as the frame constructor did. Length checks on serial numbers and domain addresses run before
 * any frame is built.
 */
package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;

/**
 * BroadcastService class implements the Application layer functions and
 * services used for system broadcasts (transmission of messages to all devices in
 * the connected topology).
 */
public class BroadcastService {

	private BroadcastService(){//no need to instantiate this class
	}

	/**
	 * A_IndividualAddress_Write Service
	 * 
	 * The master resets the address assignment flag by transmitting the address
	 * with which the device may later be addressed. The master transmits the 
	 * parameter "new individual address" from communication object
	 * 
	 * @param priority Message priority to be set in the returned L-Data
	 * @param newIndividualAddress The new individual address to be assigned
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_IndividualAddress_Write APCI
	 */
    public final static L_Data_cEMI A_IndividualAddress_Write(int priority, int newIndividualAddress, boolean ackRequested){
		
		// The address goes out as two big-endian bytes, so 4357 (0x1105) yields {0x11, 0x05}. Any
		// bits above the low 16 are dropped by the byte casts.
		L_Data_cEMI frame = newFrame(APCI.INDIVIDUALADDRESS_WRITE, priority, ackRequested);
		frame.setDataLong(new byte[] {
				(byte) (newIndividualAddress >> 8),
				(byte) (newIndividualAddress)});
		return frame;
	}

	/**
	 * A_IndividualAddress_Read Service
	 * 
	 * The master requests the individual address and the serial number from all
	 * devices of the connected topology part (BAU).
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_IndividualAddress_Read APCI
	 */
    public final static L_Data_cEMI A_IndividualAddress_Read(int priority, boolean ackRequested){
		
		// This request carries no payload; the empty data gives frame length 1, the APCI alone.
		L_Data_cEMI frame = newFrame(APCI.INDIVIDUALADDRESS_READ, priority, ackRequested);
		frame.setDataLong(new byte[0]);
		return frame;
	}

	/**
	 * A_IndividualAddressSerialNumber_Read Service
	 * 
	 * The master requests the individual address from all devices of the 
	 * connected topology part (BAU) - via comparison of the transmitted 
	 * serial number - and resets the address assignment flag for not matching 
	 * connected devices.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param serialNumber 6 Bytes. The device with matching serial number
	 *        responds - the master transmits the parameter "serial number" from 
	 *        comunication object  
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will 
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_IndividualAddressSerialNumber_Read APCI
	 */
    public final static L_Data_cEMI A_IndividualAddressSerialNumber_Read(int priority, 
    		byte[] serialNumber, boolean ackRequested){
	
    	// The serial number must be exactly 6 bytes, and the check runs before the frame is built,
    	// so a bad length creates nothing. A null array throws NullPointerException here.
    	if(serialNumber.length != 6){
    		throw new IllegalArgumentException("Invalid serial number - must be 6 octets!");
		}
		L_Data_cEMI frame = newFrame(APCI.PHYSADDR_SERNO_READ, priority, ackRequested);
		// The caller's six serial-number bytes form the whole payload.
		frame.setDataLong(serialNumber);
		return frame;
	}

	/**
	 * A_IndividualAddressSerialNumber_Write Service
	 * 
	 * The master assigns a new individual address to the device with the
	 * matching serial number.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param serialNumber In bytes. 6 bytes. Filter criteria for devices - only
	 *        the device with the matching serial number reacts to the request.
	 * @param newIndividualAddress The new individual address to be assigned;
	 *        2 bytes
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will 
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_IndividualAddressSerialNumber_Write APCI
	 */
     public final static L_Data_cEMI A_IndividualAddressSerialNumber_Write(int priority,
    		 byte[] serialNumber, int newIndividualAddress, boolean ackRequested){
	
    	 // The same 6-byte rule applies as in the serial-number read, and it is checked before the
    	 // frame is created.
    	 if(serialNumber.length != 6){
    		 throw new IllegalArgumentException("Invalid serial number - must be 6 octets!");
         }
         L_Data_cEMI frame = newFrame(APCI.PHYSADDR_SERNO_WRITE, 
        		 priority, ackRequested);
         // The payload buffer is 12 bytes long. The serial number goes in indexes 0..5 and the
         // address big-endian in 6..7, while bytes 8..11 stay zero.
         byte[] data = new byte[12];
         System.arraycopy(serialNumber, 0, data, 0, 6);
         // For example, address 4357 puts 0x11 at index 6 and 0x05 at index 7.
         data[6] = (byte) (newIndividualAddress >> 8);
         data[7] = (byte) (newIndividualAddress);
         frame.setDataLong(data);
         return frame;
     }

	/**
	 * A_ServiceInformation_Indication_Write Service
	 * 
	 * Broadcast message from all devices connected to the medium in order to 
	 * inform about their address assignment flag status.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param b2 bit2 of the lowest byte
	 * @param b1 bit1 of the lowest byte
	 * @param b0 bit0 of the lowest byte
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will 
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_ServiceInformation_Indication_Write APCI
	 */
    public final static L_Data_cEMI A_ServiceInformation_Indication_Write(int priority,
    		boolean ackRequested, boolean b2, boolean b1, boolean b0){
    	
		// Note the parameter order: ackRequested comes second, before the three flags, which are
		// passed highest bit first.
		L_Data_cEMI frame = newFrame(APCI.SERVICEINFO_WRITE,
				priority, ackRequested);
		// The payload is three bytes. Only the first receives the flags, at bit positions 0, 1 and
		// 2 through KnxUtil.setBit, and the other two stay zero.
		byte[] data = new byte[3];
		data[0] = KnxUtil.setBit(data[0], 0, b0);
		data[0] = KnxUtil.setBit(data[0], 1, b1);
		data[0] = KnxUtil.setBit(data[0], 2, b2);
		frame.setDataLong(data);
		return frame;
    }

	/**
	 * A_DomainAddress_Write Service
	 * 
	 * Transfer of new Domain Address to all devices.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param domainAddress The new domain address; 2 bytes
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddress_Write APCI
	 */
     public final static L_Data_cEMI A_DomainAddress_Write(int priority, int domainAddress, 
    		 boolean ackRequested){
	
    	 // The int is split into two big-endian bytes, so 0x00AB gives {0x00, 0xAB}. The array
    	 // overload's 2-or-6 length check therefore always passes.
    	 return A_DomainAddress_Write(priority, new byte[]{(byte)(domainAddress >> 8), (byte)domainAddress}, 
    			 ackRequested);
     }

	/**
	 * A_DomainAddress_Write Service
	 * 
	 * Transfer of new Domain Address to all devices.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param domainAddress 2 or 6 bytes
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddress_Write APCI
	 */
    public final static L_Data_cEMI A_DomainAddress_Write(int priority, byte[] domainAddress, 
    		boolean ackRequested){
	
    	// Only 2-byte and 6-byte domain addresses are accepted; any other length is rejected
    	// before a frame exists.
    	if(domainAddress.length != 6 && domainAddress.length != 2){
    		throw new IllegalArgumentException("Invalid domain address - must be 2 or 6 octets!");
        }
    	L_Data_cEMI frame = newFrame(APCI.DOMAINADDR_WRITE, 
    			priority, ackRequested);
		// Unlike the individual-address services, the domain-address services set the
		// system-broadcast flag on the frame.
		frame.setSystemBroadcast(true);
		frame.setDataLong(domainAddress);
		return frame;
	}

	/**
	 * A_DomainAddress_Read Service
	 * 
	 * Request for transmission of domain address to all devices.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddress_Read APCI
	 */
     public final static L_Data_cEMI A_DomainAddress_Read(int priority, boolean ackRequested){
	
    	 L_Data_cEMI frame = newFrame(APCI.DOMAINADDR_READ, 
    			 priority, ackRequested);
    	 // There is no payload here; the empty data gives frame length 1, and the system-broadcast
    	 // flag is added to the base frame.
    	 frame.setDataLong(new byte[0]);
    	 frame.setSystemBroadcast(true);
    	 return frame;
     }

	/**
	 * A_DomainAddressSelective_Read Service
	 * 
	 * Selective request for domain address from all devices within a defined 
	 *  Domain Address range.
	 * 
	 * @param priority Message priority to be set in the returned L-Data
	 * @param rangeLowerAddress Lower part of the requested domain address
	 *        range; 2 bytes
	 * @param rangeHigherAdress Higher part of the requested domain address 
	 *        range; 2 bytes
	 * @param rangeByte One byte that specifies the devices in which the 
	 *        action must be performed. This causes a checking for each bit 
	 *        in the range byte preceeded (from right to left). If the value is 1:
	 *        <ul>
	 *        <li> 6 - a device with a domain address smaller than rangeLowerAddress- 16
	 *                 reacts to the request. 
	 *        <li> 5 - a device with a domain address smaller than rangeLowerAddress - 8 
	 *                 and bigger than or equal to rangeLowerAddress- 16 reacts 
	 *                 to the request.
	 *        <li> 4 - a device with a domain address smaller than rangeLowerAddress and 
	 *                 bigger than or equal to rangeLowerAddress- 8 reacts to the request.
	 *        <li> 3 - a device with a domain address bigger than rangeHigherAddress and 
	 *                 smaller than or equal to rangeHigherAddress+ 8 reacts to the request.
	 *        <li> 2 - a device with a domain address bigger than rangeHigherAddress+8 
	 *                 and smaller than or equal to rangeHigherAddress+16 reacts to the request.
	 *        <li> 1 - a device with a domain address bigger than rangeHigherAddress+16
	 *                 reacts to the request.
	 *        <li> 0 - a device with a domain address smaller than rangeLowerAddress and 
	 *                 bigger than rangeHigherAddress reacts to the request (the default option).
	 *        </ul>
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddressSelective_Read APCI
	 */
     public final static L_Data_cEMI A_DomainAddressSelective_Read(int priority, int rangeLowerAddress,
     		int rangeHigherAdress, byte rangeByte, boolean ackRequested){
	
    	 L_Data_cEMI frame = newFrame(APCI.DOMAINADDR_SEL_READ, 
    			 priority, ackRequested);
    	 frame.setSystemBroadcast(true);
    	 // The payload is 5 bytes: the lower range address big-endian, the higher range address
    	 // big-endian, then rangeByte unchanged. For example, lower 0x0102, higher 0x0304 and
    	 // rangeByte 1 give {0x01, 0x02, 0x03, 0x04, 0x01}.
    	 frame.setDataLong(new byte[] {
    			 (byte) (rangeLowerAddress >> 8),
    			 (byte) (rangeLowerAddress),
    			 (byte) (rangeHigherAdress >> 8),
    			 (byte) (rangeHigherAdress),
    			 rangeByte});
    				
    	 return frame;
    			
     }

	/**
	 * A_DomainAddressSerialNumber_Read Service
	 * 
	 * Request for domain address from all devices with matching serial numbers.
	 * 
	 * @param priority Message priority to be set in the returned L-Data
	 * @param serialNumber 6 bytes. Filter criteria - matching serial number
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN;   by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddressSerialNumber_Read APCI
	 */
    public final static L_Data_cEMI A_DomainAddressSerialNumber_Read(int priority, 
    		byte[] serialNumber, boolean ackRequested){
	
    	// This is the same 6-byte serial-number check as in the other serial-number services, and
    	// it runs before the frame exists.
    	if(serialNumber.length != 6){
    		throw new IllegalArgumentException("Invalid serial number - must be 6 octets!");
        }
        L_Data_cEMI frame = newFrame(APCI.DOMAINADDR_SERNO_READ, 
        		priority, ackRequested);
    	frame.setDataLong(serialNumber);
    	// newFrame does not set the system-broadcast flag, so each domain service sets it itself,
    	// here after the payload.
    	frame.setSystemBroadcast(true);
    	return frame;
    }

	/**
	 * A_DomainAddressSerialNumber_Write Service
	 * 
	 * Write the new domain address to all devices with matching serial numbers.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param serialNumber 6 bytes. Filter criteria - matching serial number
	 * @param domainAddress 2 bytes
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddressSerialNumber_Write APCI
	 */
    public final static L_Data_cEMI A_DomainAddressSerialNumber_Write(int priority, 
    		byte[] serialNumber, int domainAddress, boolean ackRequested){
	    
    	// The int is converted to two big-endian bytes before delegating, so this overload always
    	// produces an 8-byte payload.
    	return A_DomainAddressSerialNumber_Write(priority, serialNumber, 
    			new byte[] {(byte) (domainAddress >> 8), (byte) domainAddress}, ackRequested);
    }

	/**
	 * A_DomainAddressSerialNumber_Write Service
	 * 
	 * Write the new domain address to all devices with matching serial numbers.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param serialNumber 6 bytes. Filter criteria - matching serial number
	 * @param domainAddress 2 or 6 bytes
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_DomainAddressSerialNumber_Write APCI
	 */
     public final static L_Data_cEMI A_DomainAddressSerialNumber_Write(int priority, 
    		 byte[] serialNumber, byte[] domainAddress, boolean ackRequested){

		// Both lengths are checked before allocating. A 6-byte serial with a 2-byte domain gives
		// an 8-byte payload, and with a 6-byte domain a 12-byte one.
		if(serialNumber.length != 6){
			throw new IllegalArgumentException("Invalid serial number - must be 6 octets!");
		}
		if(domainAddress.length != 6 && domainAddress.length != 2){
			throw new IllegalArgumentException("Invalid domain address - must be 2 or 6 octets!");
		}
		L_Data_cEMI frame = newFrame(APCI.DOMAINADDR_SERNO_WRITE,
				priority, ackRequested);
		byte[] data = new byte[serialNumber.length + domainAddress.length];
		System.arraycopy(serialNumber, 0, data, 0, serialNumber.length);
		// The domain address always starts at index 6, directly after the serial number.
		System.arraycopy(domainAddress, 0, data, 6, domainAddress.length);
		frame.setDataLong(data);
		frame.setSystemBroadcast(true);
		return frame;
     }

	/**
	 * A_NetworkParameter_Read Service
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param objectType E.g. if the object type is "null" - Data from the BAU are requested;
	 *        if object type is "01" - Data from the Interface Object for the 
	 *        PL medium are requested (if present in the device)
	 * @param propertyID Address of the property which value will be read
	 * @param testInfo Additional information for the state of the device
	 *        before and after the read action is performed. E.g. Operation 
	 *        mode, version of the memory or peripheral. 
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_NetworkParameter_Read APCI
	 */
     public final static L_Data_cEMI A_NetworkParameter_Read(int priority, int objectType,
     		int propertyID, byte[] testInfo, boolean ackRequested){
	
	    // The read and write services share one layout: the object type as two big-endian bytes,
	    // propertyID truncated to its low byte, then the caller's bytes from index 3.
	    L_Data_cEMI frame = newFrame(APCI.NETWORKPARAM_READ, 
	    		priority, ackRequested);
	    // testInfo must be non-null, since its length sizes the buffer. An empty array gives a
	    // 3-byte payload.
	    byte[] data = new byte[3 + testInfo.length];
	    data[0] = (byte) (objectType >> 8);
	    data[1] = (byte) (objectType);
	    // For example, objectType 0, propertyID 11 and testInfo {1} give {0x00, 0x00, 0x0B, 0x01}.
	    // A propertyID of 256 or more loses its high bits in the cast.
	    data[2] = (byte) (propertyID);
	    System.arraycopy(testInfo, 0, data, 3, testInfo.length);
	    frame.setDataLong(data);
	    return frame;
     }

	/**
	 * A_NetworkParameter_Write Service
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
	 * @param objectType E.g. if the object type is "null" - Data from the BAU are requested;
	 *        if object type is "01" - Data from the Interface Object for the PL
	 *        medium are requested (if present in the device)
	 * @param propertyID Address of the property which value will be written
	 * @param operationInfo Required property value
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *        be sent if the frame is successfully received; the standard does 
	 *        not provide other possibilities for the NCN; by default, Kernel
	 *        (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_NetworkParameter_Write APCI
	 */
     public final static L_Data_cEMI A_NetworkParameter_Write(int priority, int objectType,
    		 int propertyID, byte[] operationInfo, boolean ackRequested){
	
	    L_Data_cEMI frame = newFrame(APCI.NETWORKPARAM_WRITE, 
	    		priority, ackRequested);
	    // operationInfo follows the same 3-byte header as in A_NetworkParameter_Read, and its
	    // length sizes the buffer, so a null array throws here.
	    byte[] data = new byte[3 + operationInfo.length];
	    data[0] = (byte) (objectType >> 8);
	    data[1] = (byte) (objectType);
	    data[2] = (byte) (propertyID);
	    System.arraycopy(operationInfo, 0, data, 3, operationInfo.length);
	    frame.setDataLong(data);
	    return frame;
     }
	
	/**
	 * A_SystemNetworkParameter_Read Service.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
     * @param objectType The interface object type for which the read 
     *      system network parameter is defined
     * @param parameterType System network parameter type which value 
     *      shall be read.
     * @param testInfo Additional information for the state of the devices
     *      before and after the read action is performed. E.g. Operation mode,
     *      version of the memory or peripheral.
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *      be sent if the frame is successfully received; the standard does 
	 *      not provide other possibilities for the NCN; by default, Kernel
	 *      (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_SystemNetworkParameter_Read APCI
	 */
    public final static L_Data_cEMI A_SystemNetworkParameter_Read(int priority, int objectType,
            int parameterType, byte[] testInfo, boolean ackRequested){
    
        L_Data_cEMI frame = newFrame(APCI.SYSNETWORKPARAM_READ,
                priority, ackRequested);
        // The header is four bytes: the object type big-endian, then a 12-bit parameter type
        // spread over bytes 2 and 3, where the low nibble of byte 3 stays zero. testInfo follows
        // from index 4.
        byte[] data = new byte[4 + testInfo.length];
        data[0] = (byte) (objectType >> 8);
        data[1] = (byte) (objectType >> 0);
        // For parameterType 0x0AB (171), data[2] is 0x0A and data[3] is the low byte of 0xAB0,
        // which is 0xB0. Bits above the low 12 of parameterType are lost in the casts.
        data[2] = (byte) (parameterType >> 4);
        data[3] = (byte) (parameterType << 4);
        System.arraycopy(testInfo, 0, data, 4, testInfo.length);
        frame.setDataLong(data);
        // System-network-parameter requests are marked as system broadcasts, like the
        // domain-address services.
        frame.setSystemBroadcast(true);
        return frame;
    }
    
	/**
	 * A_SystemNetworkParameter_Write Service.
	 * 
	 * @param priority Message priority to be set in the returned L-Data  
     * @param objectType The interface objecttype for which the write 
     *      system network parameter request will be defined
     * @param parameterType System network parameter type which value shall
     *      be written with the data contents of <code>operationInfo</code> 
     *      parameter.
     * @param operationInfo The contents of this parameter shall be written in the
     *      system network parameter addressed with <code>objectType</code> and
     *      <code>parameterType</code>.
	 * @param ackRequested Whether ACK(default) or NAK(when <b>true</b>) will
	 *      be sent if the frame is successfully received; the standard does 
	 *      not provide other possibilities for the NCN; by default, Kernel
	 *      (possibly even a third-party) uses this mode of ACK
	 * @return New L-Data with A_SystemNetworkParameter_Write APCI
     */
    public final static L_Data_cEMI A_SystemNetworkParameter_Write (int priority, int objectType,
            int parameterType, byte[] operationInfo, boolean ackRequested){
    
        L_Data_cEMI frame = newFrame(APCI.SYSNETWORKPARAM_WRITE,
                priority, ackRequested);
        // This uses the same 4-byte header and 12-bit parameter-type packing as the read service,
        // with operationInfo copied from index 4.
        byte[] data = new byte[4 + operationInfo.length];
        data[0] = (byte) (objectType >> 8);
        data[1] = (byte) (objectType >> 0);
        data[2] = (byte) (parameterType >> 4);
        data[3] = (byte) (parameterType << 4);
        System.arraycopy(operationInfo, 0, data, 4, operationInfo.length);
        frame.setDataLong(data);
        frame.setSystemBroadcast(true);
        return frame;
    }

    /**
     * Creates new L-Data cEMI frame with specified APCI value - for
     * broadcast service primitives.
     * 
     * @param apci The APCI value to use
     * @param priority
     * @param ackRequested Whether ACK or NAK will be sent if the frame
     *      is successfully received; the standard does not provide other
     *      possibilities for the NCN; by default, Kernel (possibly even a
     *      third-party) uses this mode of ACK
     * @return New L-Data frame for the specified service primitive with
     *      specified APCI value.
     */
    private static L_Data_cEMI newFrame(int apci, int priority, boolean ackRequested){
    
        // Every factory above starts from this frame and then adds its own payload and, where
        // needed, the system-broadcast flag.
        L_Data_cEMI frame = new L_Data_cEMI(MessageCodes.L_Data_req);
        frame.setAPCI(apci);
        // DAF is set to true for every primitive built here; a caller that needs another value has
        // to change it on the returned frame.
        frame.setDAF(true); // the communication is multicast by default
        frame.setPriority(priority);
        // The ack flag is stored exactly as passed, with no default applied here.
        frame.setAckRequested(ackRequested);
        return frame;
    }
}
