package com.zalnoren.mbs.services.knx.cemi.frames;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.NotSupportedException;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The L_PollData cEMI frame.
 * 
 * <p>
 * The L_Data cEMI Frame A cEMI frame contains a common header (including a
 * message code CELabel) and a network protocol specific part (if necessary).
 * </p>
 */
public class L_PollData_cEMI extends L_Data_Common {

    private static final int[] ALLOWED_MESSAGE_CODES = new int[] {
            MessageCodes.L_Poll_Data_req, MessageCodes.L_Poll_Data_con };

    /**
     * <p>
     * Constructor for <code>L_PollData_cEMI</code> frame.
     * </p>
     */
    public L_PollData_cEMI() {
        // The no-argument form uses L_Poll_Data_req.
        super(MessageCodes.L_Poll_Data_req, ALLOWED_MESSAGE_CODES);
    }

    /**
     * <p>
     * Constructor for <code>L_PollData_cEMI</code> frame.
     * </p>
     * 
     * @param messageCode
     *            -the messageCode.
     */
    public L_PollData_cEMI(int messageCode) {
        super(messageCode, ALLOWED_MESSAGE_CODES);
    }

    /** the number of slots */
    private int numSlots;

    /** poll data, one byte per slot */
    private byte[] pollData;

    /**
     * <p>
     * Getter for <code>numSlots</code> field.
     * </p>
     * 
     * @return the numSlots
     */
    public final int getNumSlots() {
        return numSlots;
    }

    /**
     * <p>
     * Getter for <code>pollData</code> field.
     * </p>
     * 
     * @return the pollData
     */
    public final byte[] getPollData() {
        return pollData;
    }

    /**
     * <p>
     * Setter for <code>pollData</code> field.
     * </p>
     * 
     * @param pollData
     *            -the pollData to set
     */
    public final void setPollData(byte[] pollData) {
        this.pollData = pollData;
        // Only the low four bits of the length are kept, so 3 bytes give 3 slots and 17 bytes give
        // 1. A null array throws NullPointerException.
        this.numSlots = (pollData.length & 0x000F);
    }

    /**
     * <p>
     * The copy function for <code>L_PollData_cEMI</code> frame.
     * </p>
     * 
     * @param l_PollData_cEMI
     *            - the frame.
     */
    public void copy(L_PollData_cEMI l_PollData_cEMI) {
        super.copy(l_PollData_cEMI);
        this.numSlots = l_PollData_cEMI.numSlots;
        // The array is cloned so that the copy and the source never share a buffer.
        this.pollData = (l_PollData_cEMI.pollData == null) ? null
                : (byte[]) l_PollData_cEMI.pollData.clone();
    }

    
    /**
     * <p>
     * The read function for <code>L_PollData_cEMI</code> frame.
     * </p>
     * 
     * @param inStream -
     *            InputStream
     * @param cEMIFormat -
     *            the frame format
     * @throws IOException
     * @see cEMI#read(InputStream, int)
     */
    public void read(InputStream inStream, int cEMIFormat)
            throws IOException {
        // EMI2 and cEMI are read; any other format, EMI1 included, throws.
        switch (cEMIFormat) {
        // EMI2
        case EMI2:
            readEMI2(inStream);
            break;
        // cEMI
        case cEMI:
            readEMIc(inStream);
            break;
        default:
            throw new NotSupportedException("Not supported frame format");
        }
    }

    /**
     * <p>
     * The write function for <code>L_PollData_cEMI</code> frame.
     * </p>
     * 
     * @param outStream -
     *            OutputStream
     * @param cEMIFormat -
     *            the frame format
     * @throws IOException
     * @see cEMI#write(OutputStream, int)
     */
    public void write(OutputStream outStream, int cEMIFormat)
            throws IOException {
        switch (cEMIFormat) {
        // EMI2
        case EMI2:
            writeEMI2(outStream);
            break;
        // cEMI
        case cEMI:
            writeEMIc(outStream);
            break;
        default:
            // This is thrown for every format other than EMI2 and cEMI.
            throw new NotSupportedException("EMI1 is not supported");
        }
    }

    /**
     * <p>
     * Gets the size of the <code>L_PollData_cEMI</code> frame. Returns it
     * according to the cEMIFormat
     * </p>
     * 
     * @param cEMIFormat -
     *            the cEMI frame format
     * @return - the size of frame
     * @see cEMI#getSize(int)
     */
    public int getSize(int cEMIFormat) {
        // EMI2 has no control field 2 and no additional info, so 3 slots give 10 bytes. cEMI adds
        // getSizeCEMI() to a fixed 7 bytes and numSlots.
        switch (cEMIFormat) {
        // EMI2
        case EMI2: {
            // 1 messageCode () +
            // 1 (only AddressType in control field 1) +
            // 4 bytes sourceAddress, destination address in cntrl field 1 +
            // 1 number of slots +
            // bytes (depends on no of slots)
            return 7 + numSlots;
        }
        // cEMI
        case cEMI: {
            // 1 messageCode () +
            // 1 (length of additional info) +
            // 4 bytes to be controlField1, controlField2(for addressType),
            // sourceAddress, destinationAddress +
            // 1 number of slots +
            // bytes (depends on no of slots)
            return getSizeCEMI() + 1 + 1 + 4 + 1 + numSlots;
        }
        default:
            throw new NotSupportedException("Not supported frame format");
        }
    }

    
    /**
     * <p>
     * The reset function for <code>L_PollData_cEMI</code> frame.
     * </p>
     * 
     * @see cEMI#reset()
     */
    public void reset() {
        super.reset();
        this.numSlots = 0;
        this.pollData = null;
    }

    /**
     * <p>
     * Get the hashCode for <code>L_PollData_cEMI</code> frame.
     * </p>
     * 
     * @return the hashCode
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + numSlots;
        // The same two fields are compared in equals.
        return PRIME * result + KnxUtil.hashCode(pollData);
    }

    /**
     * <p>
     * Compares <code>L_PollData_cEMI</code> frame with the other frame.
     * </p>
     * 
     * @param l_PollData_cEMI -
     *            the compared <code>L_PollData_cEMI</code> frame
     * @return <code>true</code> - if the packets are same.
     *         <code>false</code> - other wise.
     */
    public boolean equals(Object l_PollData_cEMI) {
        if (this == l_PollData_cEMI)
            return true;
        if (!super.equals(l_PollData_cEMI))
            return false;

        L_PollData_cEMI obj = (L_PollData_cEMI) l_PollData_cEMI;
        if (!(numSlots == obj.numSlots))
            return false;
        if (!KnxUtil.equals(pollData, obj.pollData))
            return false;
        return true;
    }

    /**
     * <p>
     * Create <code>L_PollData_cEMI</code> Frame to string.
     * </p>
     * 
     * @return the <code>L_PollData_cEMI</code> Frame string.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("L_Data_cEMI::[");
        buff.append(super.toString() + " ");
        toStringCommon(buff);
        buff.append(" numSlots:=");
        buff.append(numSlots);
        buff.append(" pollData:={");
        KnxUtil.toHex(buff, pollData, 0, numSlots);
        buff.append("} ");
        buff.append("]");
        return buff.toString();
    }

    /**
     * <p>
     * Reads the EMI2 data from the incoming frame.
     * </p>
     * 
     * @param inStream -
     *            the InputStream
     * @throws IOException
     */
    private final void readEMI2(InputStream inStream) throws IOException {
        // EMI2 poll frames have no control field 2. readEMIc reads control field 2 before the
        // addresses, and the writers keep the same orders.
        readControlField1(inStream);
        readAddresses(inStream);
        int nSlots = inStream.read();
        if (nSlots == -1) {
            throw new IOException("EOF, no numberSlots");
        }
        // The slot count is cut to 0..15, so at most 15 poll bytes are read.
        numSlots = (nSlots & 0x0F);
        pollData = new byte[numSlots];
        // With zero slots, reading into an empty array returns 0 and passes the check.
        if (inStream.read(pollData) != numSlots) {
            throw new IOException("EOF, no poll data");
        }
    }

   
    /**
     * <p>
     * Reads the EMIc data from the incoming frame.
     * </p>
     * 
     * @param inStream -
     *            the inputStream
     * @throws IOException
     */
    private final void readEMIc(InputStream inStream) throws IOException {
        // The superclass reads the common cEMI header, including the additional info, before the
        // poll fields.
        super.read(inStream, cEMI);
        readControlField1(inStream);
        readControlField2(inStream);
        readAddresses(inStream);
        int nSlots = inStream.read();
        if (nSlots == -1) {
            throw new IOException("EOF, no numberSlots");
        }
        numSlots = (nSlots & 0x0F);
        pollData = new byte[numSlots];
        if (inStream.read(pollData) != numSlots) {
            throw new IOException("EOF, no poll data");
        }
    }

    /**
     * <p>
     * Writes the frame in the EMI2 format.
     * </p>
     * 
     * @param outStream -
     *            the output stream
     * @throws IOException
     */
    private final void writeEMI2(OutputStream outStream) throws IOException {
        outStream.write(getMessageCode());
        // controlField1, AddressType
        writeControlField1(outStream);

        // write addresses
        writeAddresses(outStream);

        // number of slots
        outStream.write(numSlots);

        // The whole pollData array is written after the slot count byte.
        outStream.write(pollData);
    }

    /**
     * <p>
     * Writes the frame in the cEMI format.
     * </p>
     * 
     * @param outStream -
     *            the output stream.
     * @throws IOException
     */
    private final void writeEMIc(OutputStream outStream) throws IOException {
        super.write(outStream, cEMI);

        writeControlField1(outStream);
        writeControlField2(outStream, getEFF());
        writeAddresses(outStream);
        outStream.write(numSlots);
        outStream.write(pollData);
    }

}
