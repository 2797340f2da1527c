/*
 * Builds point-to-point KNX application frames as L_Data_cEMI objects through static factory
 * methods, and the class itself cannot be instantiated. Each public method picks an APCI value and
 * passes it to one of two helpers. newSimpleFrame creates the frame and sets the APCI, priority,
 * ack request and destination, and clears the DAF flag. newFrame does the same and also attaches a
 * DataLong array of a given length with its first two bytes filled. The public method then writes
 * any remaining bytes or a short data value and returns the frame without sending it. Several of
 * these APCI values, such as 981, 711 and 997, also appear as request cases in
 * RequestResponseService.match, where they are paired with their replies.
 */
package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;

/**
 * Class that includes methods for composing point-to-point datagrams.
 */
public class P2PService {

    /**
     * Constructor. Private since no instances are allowed.
     */
    private P2PService() {
    }

    /**
     * Reads a property identified with the specified parameters. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the common property identifier
     * numbering. <br>
     * <i>elementCount</i> specifies the number of elements of the property to
     * which this service refers. If the property is a scalar value and not an
     * array, this length is nil. <br>
     * <i>startIndex</i> denotes the start index of the property array. In case
     * of a scalar property, this start index is nil. <br>
     *
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object numbering
     * @param propertyId common property identifier numbering
     * @param elementCount specifies the number of elements of the property
     * @param startIndex start index of the property array
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_PropertyValue_Read(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final int elementCount,
            final int startIndex,
            final boolean ackRequested) {

        // newFrame puts objectIndex in byte 0 and propertyId in byte 1 of a four-byte DataLong,
        // each cut to its low eight bits. Bytes 2 and 3 stay zero until the next two lines fill
        // them. RequestResponseService.match pairs APCI 981 with a 982 reply.
        L_Data_cEMI emi = newFrame(APCI.PROPVALUE_READ, destination,
                priority, objectIndex, propertyId, ackRequested, 4);
        // Byte 2 packs the element count into its high nibble and bits 8 to 11 of startIndex into
        // its low nibble. Counts above 15 and start indexes above 4095 lose their upper bits.
        // Example: elementCount 3 and startIndex 291 give (3 << 4) | (291 >> 8) = 0x30 | 0x01 =
        // 0x31.
        emi.getDataLong()[2] = (byte) ((elementCount & 0x0F) << 4 | (startIndex >> 8) & 0x0F);
        // Byte 3 carries the low eight bits of startIndex. For 291 that is 0x23, so the pair 0x31,
        // 0x23 encodes count 3, start 291.
        emi.getDataLong()[3] = (byte) (startIndex & 0xFF);

        return emi;
    }

    /**
     * Writes the value of a property. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the common property identifier
     * numbering. <br>
     * <i>elementCount</i> specifies the number of elements of the property to
     * which this service refers. If the property is a scalar value and not an
     * array, this length is nil. <br>
     * <i>startIndex</i> denotes the start index of the property array. In case
     * of a scalar property, this start index is nil. <br>
     * <i>data</i> the data to be used to fill the datagram<br>
     *
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object
     * @param propertyId common property
     * @param elementCount in valueBuf, some properties may be arrays of
     *            elements. If not, this count is to be set to nil, and the array
     *            count of the single Read property value is ignored
     * @param startIndex when reading an array property, start with this
     *            startIndex
     * @param data to be used to fill the datagram
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_PropertyValue_Write(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final int elementCount,
            final int startIndex,
            final byte[] data,
            final boolean ackRequested) {

        // The payload is the same four-byte header as in A_PropertyValue_Read, followed by the
        // property data. A null data array throws NullPointerException while the length argument
        // is evaluated, before newFrame runs. An empty array yields just the four-byte header.
        L_Data_cEMI emi = newFrame(APCI.PROPVALUE_WRITE, destination,
                priority, objectIndex, propertyId, ackRequested,
                4 + data.length);

        // The array is fetched once and the header bytes and values are all written through this
        // local reference.
        byte[] dataLong = emi.getDataLong();

        // Uses the same packing as the read service: count in the high nibble, start index bits 8
        // to 11 in the low nibble. Example: count 1 with start 0 gives 0x10.
        dataLong[2] = (byte) ((elementCount & 0x0F) << 4 | (startIndex >> 8) & 0x0F);
        dataLong[3] = (byte) (startIndex & 0xFF);
        // The values start at offset 4, right after object index, property id and the two
        // count/start bytes. The array was sized so that exactly data.length bytes fit there.
        System.arraycopy(data, 0, dataLong, 4, data.length);

        return emi;
    }

    /**
     * Reads out the description of an object property. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the common property identifier
     * numbering. <br>
     * <i>propertyIndex</i> identifies the property number of the description
     * property to which this service refers. A property index of 0 points to
     * the description property itself. A property index value of 1 indexes to
     * the first sub-property. <br>
     * 
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object
     * @param propertyId common property
     * @param propertyIndex identifies the property number of the description
     *            property
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_PropertyDescription_Read(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final int propertyIndex,
            final boolean ackRequested) {

        // Builds a three-byte payload: object index and property id from newFrame, then the
        // property index.
        L_Data_cEMI emi = newFrame(APCI.PROPDESCR_READ, destination,
                priority, objectIndex, propertyId, ackRequested, 3);
        // The cast keeps only the low eight bits, so a property index of 256 is sent as 0. When
        // propertyId is 0, RequestResponseService.match uses this third byte to recognise the
        // description reply.
        emi.getDataLong()[2] = (byte) propertyIndex;

        return emi;
    }

    /**
     * Reads out the routing and hardware characteristics of a KNX device. <br>
     * The descriptor type is carried in the low six bits of the APCI.<br>
     * 
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param descriptorType of the device. Each device is allowed to support
     *            only one of the descriptor types offered and does not have to
     *            support the other types allowed.
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_DeviceDescriptor_Read(final int destination,
            final int priority,
            final int descriptorType,
            final boolean ackRequested) {

        // No DataLong is attached here; the descriptor type goes in as a short data value instead.
        L_Data_cEMI emi = newSimpleFrame(APCI.DEVICEDESCR_READ,
                destination, priority, ackRequested);
        // The 0x3F mask keeps the type within 0 to 63, so a type of 65 is sent as 1.
        emi.setDataShort(descriptorType & 0x3F);

        return emi;
    }

    /**
     * Reads the links of a group object from the Group Object Association
     * table of a device.
     *
     * @param destination the targeted KNX device
     * @param priority for the remote KNX device
     * @param groupObjectTableIndex the group object whose links are read
     * @param groupObjectTableCount start index for the read, only the low four
     *            bits are used
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_Link_Read(final int destination,
            final int priority,
            final int groupObjectTableIndex,
            final int groupObjectTableCount,
            final boolean ackRequested) {

        // Only two payload bytes are sent: the group object index in byte 0 and the low four bits
        // of the count in byte 1. A count of 18 (0x12) is therefore sent as 2.
        // RequestResponseService.match pairs APCI 997 with a 998 reply whose byte 0 equals this
        // index.
        return newFrame(APCI.LINK_READ, destination, priority,
                groupObjectTableIndex, groupObjectTableCount & 0x0F,
                ackRequested, 2);
    }

    /**
     * Links a group object of a device to a group address. <br>
     * The link options byte carries the write flag in bit 0 and the read flag
     * in bit 1.
     *
     * @param destination the targeted KNX device
     * @param priority for the remote KNX device
     * @param linkIndex the position of the Group Object in the local Group
     *            Object table
     * @param readFlag whether the telegram shall be transmitted to the group
     *            object by an A_GroupValue_Read service
     * @param writeFlag whether the telegram shall be transmitted to the group
     *            object by an A_GroupValue_Write service
     * @param groupAddress the destination group address the group object is
     *            linked to
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_Link_Write(final int destination,
            final int priority,
            final int linkIndex,
            final boolean readFlag,
            final boolean writeFlag,
            final int groupAddress,
            final boolean ackRequested) {

        // The options byte starts at zero, so it holds only what the two setBit calls below
        // produce.
        byte linkOptions = (byte) 0;
        linkOptions = KnxUtil.setBit(linkOptions, 0, writeFlag);
        linkOptions = KnxUtil.setBit(linkOptions, 1, readFlag);

        // linkIndex fills byte 0 and the options byte fills byte 1 of a four-byte DataLong. Bytes
        // 2 and 3 are left for the group address.
        L_Data_cEMI emi = newFrame(APCI.LINK_WRITE, destination, priority,
                linkIndex, linkOptions, ackRequested, 4);
        // The group address is written high byte first. Example: 2563 (0x0A03) gives byte 2 = 0x0A
        // and byte 3 = 0x03. Bits above the sixteenth are dropped by the masks.
        emi.getDataLong()[2] = (byte) (groupAddress >> 8 & 0xFF);
        emi.getDataLong()[3] = (byte) (groupAddress >> 0 & 0xFF);

        return emi;
    }

    /**
     * Reads a Network Parameter from an Interface Object in a neighbouring
     * network. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the Common Property Identifier
     * Numbering.<br>
     * <i>testInfo</i> here some information relevant for a test can be
     * transmitted. <br>
     * 
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object
     * @param propertyId common property
     * @param testInfo here some information relevant for a test can be
     *            transmitted.
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_NetworkParameter_Read(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final byte[] testInfo,
            final boolean ackRequested) {

        // A bare frame is used here because the object index takes two bytes. That does not fit
        // newFrame's one-byte-per-parameter layout, so the payload is built by hand below.
        L_Data_cEMI emi = newSimpleFrame(APCI.NETWORKPARAM_READ,
                destination, priority, ackRequested);
        // The payload is three header bytes followed by testInfo. A null testInfo throws
        // NullPointerException, while an empty one leaves a three-byte payload.
        byte[] data = new byte[3 + testInfo.length];
        // objectIndex is stored as a 16-bit big-endian value. Example: 258 (0x0102) becomes 0x01,
        // 0x02, and bits above 16 are dropped.
        data[0] = (byte) (objectIndex >> 8 & 0xFF);
        data[1] = (byte) (objectIndex >> 0 & 0xFF);
        // Only the low byte of propertyId is kept, so 300 is sent as 44.
        data[2] = (byte) (propertyId >> 0 & 0xFF);
        System.arraycopy(testInfo, 0, data, 3, testInfo.length);
        emi.setDataLong(data);

        return emi;
    }

    /**
     * Writes a Network Parameter into an Interface Object of a neighbouring
     * network. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the Common Property Identifier
     * Numbering.<br>
     * <i>testInfo</i> here some information relevant for a test can be
     * transmitted. <br>
     * 
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object
     * @param propertyId common property
     * @param testInfo here some information relevant for a test can be
     *            transmitted.
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_NetworkParameter_Write(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final byte[] testInfo,
            final boolean ackRequested) {

        // Builds exactly the same payload layout as A_NetworkParameter_Read, differing only in the
        // APCI: 996 instead of 986.
        L_Data_cEMI emi = newSimpleFrame(APCI.NETWORKPARAM_WRITE,
                destination, priority, ackRequested);
        // The payload is three header bytes plus testInfo, which must be non-null.
        byte[] data = new byte[3 + testInfo.length];
        // The object index is written big-endian; for example, 258 gives 0x01, 0x02.
        data[0] = (byte) (objectIndex >> 8 & 0xFF);
        data[1] = (byte) (objectIndex >> 0 & 0xFF);
        // Only the low byte of propertyId is kept.
        data[2] = (byte) (propertyId >> 0 & 0xFF);
        System.arraycopy(testInfo, 0, data, 3, testInfo.length);
        emi.setDataLong(data);

        return emi;
    }

    /**
     * Invokes a property of an interface object with a specific command or
     * function. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the Common Property Identifier
     * Numbering.<br>
     * <i>stack</i> command information send with the frame and specific for the
     * interface object.
     * 
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object
     * @param propertyId common property
     * @param stack command information send with the frame, may be null
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_FunctionPropertyCommand(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final byte[] stack,
            final boolean ackRequested) {

        // The size is two header bytes plus the stack length. A null stack gives a two-byte
        // payload holding only object index and property id, so null is treated like an empty
        // array.
        L_Data_cEMI emi = newFrame(APCI.FUNCPROPCOMMAND,
                destination, priority, objectIndex, propertyId, ackRequested,
                2 + (stack != null ? stack.length : 0));
        if (stack != null) {
            // Copies the command bytes right after the two header bytes.
            System.arraycopy(stack, 0, emi.getDataLong(), 2, stack.length);
        }

        return emi;
    }

    /**
     * Reads the state of a function property of an interface object. <br>
     * <i>objectIndex</i> specifies the object to which this service refers.
     * This parameter uses the interface object numbering. <br>
     * <i>propertyId</i> identifies the property of the object to which this
     * service refers. This parameter uses the Common Property Identifier
     * Numbering.<br>
     * <i>stack</i> command information send with the frame and specific for the
     * interface object.
     * 
     * @param destination address of the targeted KNX device
     * @param priority for the remote KNX device
     * @param objectIndex interface object
     * @param propertyId common property
     * @param stack command information send with the frame, may be null
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_FunctionPropertyState_Read(final int destination,
            final int priority,
            final int objectIndex,
            final int propertyId,
            final byte[] stack,
            final boolean ackRequested) {

        // Uses the same layout as A_FunctionPropertyCommand, but with APCI 712.
        // RequestResponseService.match accepts a 713 reply for both 711 and 712, provided its
        // first two bytes equal these header bytes.
        L_Data_cEMI emi = newFrame(APCI.FUNCPROPSTATE_READ,
                destination, priority, objectIndex, propertyId, ackRequested,
                2 + (stack != null ? stack.length : 0));
        if (stack != null) {
            // A null stack skips the copy, which agrees with the two-byte size chosen above.
            System.arraycopy(stack, 0, emi.getDataLong(), 2, stack.length);
        }

        return emi;
    }

    /**
     * Restarts a device. <br>
     *
     * @param destination address of the recipient to the restart
     * @param priority for the remote KNX device
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_Restart(final int destination, final int priority,
            final boolean ackRequested) {

        // The restart request carries no DataLong. Its short data value is set to 0 explicitly.
        L_Data_cEMI emi = newSimpleFrame(APCI.RESTART, destination, priority,
                ackRequested);
        emi.setDataShort(0);

        return emi;
    }

    /**
     * Interrupt of the normal device operation caused by a manager device. <br>
     *
     * @param destination address of the recipient to the restart
     * @param priority for the remote KNX device
     * @param ackRequested whether an acknowledgment is needed from the
     *            destination device.<br>
     *            <em>NOTE:</em> although actually part of the Control
     *            information, the ACK flag is not a parameter to the
     *            constructor, because of the end-to-end semantics - it is an
     *            actual request to the destination device when set.
     * @param eraseCode first byte of the payload
     * @param channel second byte of the payload
     * @return the point-to-point datagram
     */
    public static final L_Data_cEMI A_Master_Reset(final int destination,
            final int priority,
            final boolean ackRequested,
            final byte eraseCode,
            final byte channel) {

        // Sends APCI 897 with a two-byte payload: erase code first, then channel.
        // RequestResponseService.match expects a reply with APCI 929 from the addressed device.
        L_Data_cEMI emi = newSimpleFrame(APCI.MASTER_RESET, destination,
                priority, ackRequested);
        emi.setDataLong(new byte[] { eraseCode, channel });

        return emi;
    }

    /**
     * A helper method to construct a simple frame with no payload.
     *
     * @param apci of the <code>cEMI</code>
     * @param destination target address of the service
     * @param priority of the <code>cEMI</code>
     * @param ackRequested whether an acknowledgment is requested
     * @return a newly constructed instance
     */
    private static L_Data_cEMI newSimpleFrame(final int apci,
            final int destination,
            final int priority,
            final boolean ackRequested) {

        // Creates the frame as L_Data_req and sets only header fields. This method attaches no
        // DataLong, so callers add any payload afterwards.
        L_Data_cEMI emi = new L_Data_cEMI(MessageCodes.L_Data_req);
        emi.setAPCI(apci);
        emi.setPriority(priority);
        emi.setAckRequested(ackRequested);
        emi.setDestination(destination);
        // Every factory method in this class goes through here, so each frame built has DAF
        // cleared. RequestResponseService.equalAddresses requires DAF cleared on both request and
        // response before it compares addresses.
        emi.setDAF(false);
        return emi;
    }

    /**
     * A helper method to construct a frame that have at least the first two
     * bytes of the payload set.
     *
     * @param apci of the <code>cEMI</code>
     * @param destination target address of the service
     * @param priority of the <code>cEMI</code>
     * @param data0 first byte of the DataLong
     * @param data1 second byte of the DataLong
     * @param ackRequested whether an acknowledgment is requested
     * @param length the length of the data of the <code>cEMI</code>
     * @return a newly constructed instance
     */
    private static L_Data_cEMI newFrame(final int apci,
            final int destination,
            final int priority,
            final int data0,
            final int data1,
            final boolean ackRequested,
            final int length) {

        // Reuses newSimpleFrame, so the header setup lives in a single place.
        L_Data_cEMI emi = newSimpleFrame(apci, destination, priority, ackRequested);
        // length must be at least 2, or the next two writes throw ArrayIndexOutOfBoundsException.
        // Every caller in this class passes 2 or more. Bytes past index 1 stay zero until the
        // caller fills them.
        byte[] data = new byte[length];
        // Each value is cut to its low eight bits, so an objectIndex of 300 is stored as 44.
        data[0] = (byte) (data0 & 0xFF);
        data[1] = (byte) (data1 & 0xFF);
        // The array is attached once both leading bytes are set. Callers then write any remaining
        // bytes through getDataLong().
        emi.setDataLong(data);

        return emi;
    }
}
