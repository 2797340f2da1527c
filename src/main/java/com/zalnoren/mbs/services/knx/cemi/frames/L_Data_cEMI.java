package com.zalnoren.mbs.services.knx.cemi.frames;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.NotSupportedException;
import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The L_Data cEMI Frame A cEMI frame contains a common header (including a
 * message code CELabel) and a network protocol specific part (if necessary).
 */
public class L_Data_cEMI extends L_Data_Common {

    /** TPCI code of a broadcast data frame */
    public static final int T_DATA_BROADCAST_REQ_PDU = 0x00;

    /** TPCI code of a group data frame */
    public static final int T_DATA_GROUP_REQ_PDU = 0x00;

    /** Used for single nodes */
    public static final int T_DATA_INDIVIDUAL_REQ_PDU = 0x00;

    /** Connect request frame */
    public static final int T_CONNECT_REQ_PDU = 0x80;

    /** Disconnect request frame */
    public static final int T_DISCONNECT_REQ_PDU = 0x81;

    /** Connection oriented data frame */
    public static final int T_DATA_CONNECTED_REQ_PDU = 0x40;

    /** ACK response frame */
    public static final int T_ACK_PDU = 0xC2;

    /** NACK response frame */
    public static final int T_NAK_PDU = 0xC3;

    /** L_Data.con EMI1 code constant */
    private static final int EMI1_con = 0x4E;

    /** L_Data.ind EMI1 code constant */
    private static final int EMI1_ind = 0x49;

    private static final int[] ALLOWED_MESSAGE_CODES = new int[] {
            MessageCodes.L_Data_con, MessageCodes.L_Data_ind, MessageCodes.L_Data_req };

    /**
     * Constructor
     * 
     * @param messageCode -
     *            the message code.
     */
    public L_Data_cEMI(int messageCode) {
        // The message code must be one of ALLOWED_MESSAGE_CODES; L_Data_con is the confirmation
        // that readNPDU lets through without APCI data.
        super(messageCode, ALLOWED_MESSAGE_CODES);
    }

    /** The frame length */
    private int frameLength;

    /** TPCI with the sequence number */
    private int TPCI;

    /** 10 bits (APCI) */
    private int apci;

    /** 6-bits MAX */
    private int dataShort;

    /** Long data */
    private byte[] dataLong;

    /**
     * <p>
     * Getter for <code>frameLength</code>
     * </p>
     * 
     * @return the frame length
     */
    public int getFrameLength() {
        return frameLength;
    }

    /**
     * Getter for <code>TPCI</code>
     * 
     * @return the TPCI
     */
    public int getTPCI() {
        return TPCI;
    }

    /**
     * Getter for <code>TPCICode</code> field
     * 
     * @return the TPCICode
     */
    public int getTPCICode() {
        // Strips the bits of the TPCI byte that are not part of the PDU type. For example, 0x46
        // gives 0x40 (T_DATA_CONNECTED_REQ_PDU), and 0xC6 gives 0xC2 (T_ACK_PDU).
        int tpciCode = TPCI & 0xFF;
        // When bit 7 is clear, the low two bits carry the top APCI bits rather than the type, so
        // they are dropped.
        if (!KnxUtil.isBitSet(tpciCode, 7)) {
            tpciCode &= 0xFC;
        }
        // When bit 6 is set, bits 2-5 hold the sequence number, so only bits 7, 6 and the low two
        // are kept.
        if (KnxUtil.isBitSet(tpciCode, 6)) {
            tpciCode &= 0xC3;
        }

        return tpciCode;
    }

    /**
     * Getter for <code>TPCISeq</code> field
     * 
     * @return the TPCISeq
     */
    public int getTPCISeq() {
        // The sequence number sits in bits 2-5. For example, TPCI 0x46 gives sequence 1.
        return ((TPCI >> 2) & 0x0F);
    }

    /**
     * Setter for <code>TPCI</code> field
     * 
     * @return true if the two low TPCI bits conflict with the high APCI bits
     */
    public boolean setTPCI(int tpci) {
        // The value is stored even when a conflict is reported; the return value only signals it.
        this.TPCI = (tpci & 0xFF);
        // The top two of the 10 APCI bits share the low two bits of the TPCI byte on the wire. A
        // conflict exists only when both are nonzero and differ.
        int apciFirstBits = (apci >> 8) & 0x03;
        int tpciBits = this.TPCI & 0x03;
        if (apciFirstBits != 0 && tpciBits != 0 && apciFirstBits != tpciBits) {
            return true;
        }
        return false;
    }

    /**
     * Setter for <code>TPCI</code> field with a sequence number
     * 
     * @param tpciCode -
     *            the <code>tpciCode</code>
     * @param numSequence -
     *            the sequence number
     * @return true if the two low TPCI bits conflict with the high APCI bits
     */
    public boolean setTPCI(int tpciCode, int numSequence) {
        // The sequence number is cut to 4 bits and placed in bits 2-5. Sequence 5 adds 0x14, and
        // sequence 16 wraps to 0.
        return setTPCI(tpciCode | ((numSequence << 2) & 0x3C));
    }

    /**
     * Getter for <code>apci</code> field
     * 
     * @return the APCI
     */
    public int getAPCI() {
        return apci;
    }

    /**
     * Setter for <code>apci</code> field
     * 
     * @return <code>true</code> if the high APCI bits conflict with the two
     *         low TPCI bits
     */
    public boolean setAPCI(int apci) {
        // The APCI is kept to 10 bits. As in setTPCI, the value is stored even when a conflict is
        // reported.
        this.apci = (apci & 0x03FF);
        int apciFirstBits = (this.apci >> 8) & 0x03;
        int tpciBits = TPCI & 0x03;
        if (apciFirstBits != 0 && tpciBits != 0) {
            if (apciFirstBits != tpciBits) {
                return true;
            }
        }
        return false;
    }

    /**
     * Getter for <code>dataShort</code> field code
     * 
     * @return the dataShort
     */
    public int getDataShort() {
        return dataShort;
    }

    /**
     * Setter for <code>dataShort</code> field
     * 
     * <p>
     * Sets the dataShort if the APCI gives the permissions
     * </p>
     * 
     * @param dataShort -
     *            the DataShort to be sent
     */
    public void setDataShort(int dataShort) {
        // This rejects anything outside 0..63, negative values included, because short data shares
        // a byte with the top two APCI bits.
        if (dataShort != (dataShort & 0x3F)) {
            throw new IllegalArgumentException("Not short data");
        }
        // The low six APCI bits must be free, since writeNPDU ORs the short data into them.
        if (0 != (apci & 0x3F)) {
            throw new IllegalArgumentException(
                    "APCI doesn't allow short data");
        }
        // Length 1 means the NPDU carries only the APCI byte, with the data inside it.
        this.frameLength = 1;
        this.dataShort = dataShort;
    }

    /**
     * Getter for <code>dataLong</code> field
     * 
     * @return the dataLong field
     */
    public byte[] getDataLong() {
        return dataLong;
    }

    /**
     * Setter for <code>dataLong</code> field
     * 
     * <p>
     * Sets the dataLong field
     * </p>
     * 
     * @param dataLong -
     *            the data to be sent
     * 
     */
    public void setDataLong(byte[] dataLong) {
        // The length counts the APCI byte plus the data, so 4 data bytes give 5. A null array
        // throws NullPointerException. An empty array gives 1, which writeNPDU writes as short
        // data.
        this.frameLength = dataLong.length + 1;
        this.dataLong = dataLong;
    }

    /**
     * @param l_Data_cEMI
     */
    public void copy(L_Data_cEMI l_Data_cEMI) {
        super.copy(l_Data_cEMI);
        frameLength = l_Data_cEMI.frameLength;
        TPCI = l_Data_cEMI.TPCI;
        apci = l_Data_cEMI.apci;
        dataShort = l_Data_cEMI.dataShort;
        // The array is cloned so that the copy and the source never share a data buffer.
        dataLong = (l_Data_cEMI.dataLong == null) ? null
                : (byte[]) l_Data_cEMI.dataLong.clone();
    }

    /**
     * Reads the Data depending on the Frame Format
     * 
     * @param inp
     * @param cEMIFormat
     * 
     * @throws IOException
     * @throws NotSupportedException
     *             in case of frameformat is not supported
     * @see cEMI#read(InputStream, int)
     * @see com.zalnoren.mbs.services.knx.NotSupportedException
     */
    public void read(InputStream inp, int cEMIFormat) throws IOException {
        // EMI1 and EMI2 share one header layout; cEMI has its own. The NPDU part is the same for
        // all three formats.
        switch (cEMIFormat) {
        // EMI1, EMI2
        case EMI1:
        case EMI2:
            readEMI(inp);
            break;
        // cEMI
        case cEMI:
            readEMIc(inp);
            break;
        default:
            throw new NotSupportedException("Not supported frame format");
        }

        readNPDU(inp);
    }

    /**
     * Writes the Data depending on the Frame Format
     * 
     * @param outp -
     *            <code>OutputStream</code> for writing the data
     * @param cEMIFormat -
     *            The Frame format
     * @throws NotSupportedException
     *             In case of frameformat is not supported
     * @throws IOException
     * @see cEMI#write(OutputStream, int)
     * @see com.zalnoren.mbs.services.knx.NotSupportedException
     */
    public void write(OutputStream outp, int cEMIFormat) throws IOException {

        switch (cEMIFormat) {
        // EMI1, EMI2
        case EMI1:
        case EMI2: {
            writeEMI(outp, cEMIFormat);
            break;
        }
        // cEMI
        case cEMI: {
            writeEMIc(outp);
            break;
        }
        default:
            throw new NotSupportedException("Not supported frame format");
        }

        writeNPDU(outp);
    }

    /**
     * Reads the cEMIFormat and Returns its size
     * 
     * @param cEMIFormat
     * 
     * @return the size
     */
    public int getSize(int cEMIFormat) {
        switch (cEMIFormat) {
        // EMI1, EMI2
        case EMI1:
        case EMI2:
            // EMI1/2: the message code, control field 1, 4 address bytes and control field 2 make
            // 7 bytes. The TPCI byte plus frameLength bytes of APCI and data follow, so
            // frameLength 3 gives 11. cEMI adds getSizeCEMI() to a fixed 8 bytes and frameLength.
            return 8 + frameLength;
        // cEMI
        case cEMI:
            // getSizeCEMI() (message code and additional info) +
            // 1 controlField1 + 1 controlField2 +
            // 4 bytes sourceAddress, destinationAddress +
            // 1 byte frame length + 1 byte TPCI +
            // bytes depends on the Frame length
            return getSizeCEMI() + 1 + 1 + 4 + 1 + 1 + frameLength;
        default:
            throw new NotSupportedException("Not supported frame format");
        }
    }

    /**
     * Resets the frame fields (<code>dataLong</code> is set to
     * <code>null</code>, the others to zero)
     */
    public void reset() {
        super.reset();
        dataShort = 0;
        apci = 0;
        TPCI = 0;
        frameLength = 0;
        dataLong = null;
    }

    /**
     * Gets the hash code for the L_Data_cEMI
     * 
     * @return The <code>hashcode</code>
     */
    public final int hashCode() {
        int result = super.hashCode();
        final int PRIME = 31;
        result = PRIME * result + TPCI;
        result = PRIME * result + apci;
        result = PRIME * result + KnxUtil.hashCode(dataLong);
        result = PRIME * result + dataShort;
        return PRIME * result + frameLength;
    }

    /**
     * Checks if the cEMIFrames are equivalent
     * 
     * @param rhs
     * @return <code>true</code> if the this object has the same settings as
     *         <code>rhs</code> object <code>false</code> otherwise
     * @see com.zalnoren.mbs.services.knx.cemi.frames.L_Data_Common#equals(java.lang.Object)
     */
    public final boolean equals(Object rhs) {
        if (this == rhs)
            return true;
        if (!super.equals(rhs))
            return false;
        // hashCode and equals cover the same five fields, so equal frames hash alike.
        L_Data_cEMI obj = (L_Data_cEMI) rhs;
        if (!(TPCI == obj.TPCI))
            return false;
        if (!(apci == obj.apci))
            return false;
        if (!(frameLength == obj.frameLength))
            return false;
        if (!KnxUtil.equals(dataLong, obj.dataLong))
            return false;
        if (!(dataShort == obj.dataShort))
            return false;
        return true;
    }

    /**
     * Returns a string representation of this class
     * 
     * @return <code>String</code> description of this class
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("L_Data_cEMI::[");
        buf.append(super.toString() + " ");
        toStringCommon(buf);
        buf.append(" frameLength:=");
        buf.append(frameLength);
        buf.append(" TPCI:=");
        buf.append(getTPCIString());
        buf.append(" APCI:=");
        buf.append(APCI.asString(apci));
        buf.append(" dataShort:=");
        buf.append(dataShort);
        buf.append(" dataLong:={");
        KnxUtil.toHex(buf, dataLong, 0, dataLong != null ? dataLong.length
                : 0);
        buf.append("} ");
        buf.append("]");
        return buf.toString();
    }

    private final String getTPCIString() {
        switch (getTPCICode()) {
        // Three PDU types share code 0x00. The DAF flag and a zero destination tell them apart
        // here.
        case T_DATA_INDIVIDUAL_REQ_PDU:
            if (!isDAF()) {
                return "T_DATA_INDIVIDUAL_REQ_PDU";
            } else {
                return (getDestination() == 0) ? "T_DATA_BROADCAST_REQ_PDU"
                        : "T_DATA_GROUP_REQ_PDU";
            }
        case T_DATA_CONNECTED_REQ_PDU:
            return "T_DATA_CONNECTED_REQ_PDU[" + getTPCISeq() + "]";
        case T_CONNECT_REQ_PDU:
            return "T_CONNECT_REQ_PDU";
        case T_DISCONNECT_REQ_PDU:
            return "T_DISCONNECT_REQ_PDU";
        case T_ACK_PDU:
            return "T_ACK_PDU[" + getTPCISeq() + "]";
        case T_NAK_PDU:
            return "T_NAK_PDU[" + getTPCISeq() + "]";
        }
        // An unrecognised code is shown as the full TPCI byte in binary.
        return Integer.toBinaryString(TPCI);
    }

    /**
     * Processes the data depending the <code>frameLength</code> ,
     * <code>TPCI</code> and <code>apci</code>
     * 
     * <p>
     * <u><b>Data processing Rules:</b></u>
     * </p>
     * <ul>
     * <li>If <code>frameLength</code> is more than zero, then:
     * <ul>
     * <li>If the data is more than one byte, then it is <i>Long data</i>
     * <li>Otherwise (the frameLength is one) - this is <i>short data</i>
     * </ul>
     * <li>In case, <code>frameLength </code> is zero, then:
     * <ul>
     * <li>If the message is data message for an individual node and the
     * <code>messageCode</code>' is different from
     * <code>0x2e (LDATA_CON)</code> (confirmation frame) throw an exception
     * (unknown data) <li>In other cases - do nothing.
     * </ul>
     * </ul>
     * 
     * @param inp
     * @throws IOException
     *             In case of unknown <code>TPCI</code> or
     *             <code>APCI</code> data
     */
    private final void readNPDU(InputStream inp) throws IOException {
        // read TPCI
        TPCI = inp.read();
        if (TPCI == -1) {
            throw new IOException("EOF, no TPCI");
        }
        // From here frameLength decides the layout: 0 means a bare TPCI, 1 means short data, and
        // more means long data.
        TPCI &= 0xFF;
        if (frameLength > 0) {
            int apci0 = inp.read();
            if (apci0 == -1) {
                throw new IOException("EOF, no APCI");
            }
            // With short data only the top two bits of this byte belong to the APCI; the low six
            // are the data.
            int apciMask = 0xC0;

            // read data
            if (frameLength > 1) {
                dataLong = new byte[frameLength - 1];
                if (inp.read(dataLong) != dataLong.length) {
                    throw new IOException("EOF, cannot read data fully");
                }
                // With long data the whole second byte is APCI.
                apciMask = 0xFF;
            } else {
                dataShort = (apci0 & 0x3F);
            }

            // The low two TPCI bits become APCI bits 8-9. For example, TPCI 0x42 and a second byte
            // of 0xC5 give APCI 0x2C5.
            apci = ((TPCI & 0x3) << 8) | (apci0 & apciMask);
        } else if (frameLength == 0 && getTPCICode() == 0
                && MessageCodes.L_Data_con != getMessageCode()) {
            // This applies when frameLength is 0 and the TPCI code is 0. A data PDU then needs an
            // APCI byte, unless the frame is an L_Data_con confirmation.
            throw new IOException("Missing APCI data");
        }
    }

    /**
     * Reads the EMI data encaptulated in L_Data.cEMI frame
     * <p>
     * <u><b>Supports</b></u> EMI1 and EMI2 frame formats
     * </p>
     * 
     * @param pInputStream -
     *            employed for data reading
     * @exception IOException -
     *                by <code>readControlField1()</code> , <code>readAddresses()</code>,
     *                <code>readControlField2()</code>, <code>getEFF()</code>
     * @see L_Data_cEMI#readControlField1(InputStream)
     * @see L_Data_Common#readAddresses(InputStream)
     * @see L_Data_Common#readControlField2(InputStream)
     * @see L_Data_Common#getEFF()
     */
    private final void readEMI(InputStream pInputStream) throws IOException {
        // In EMI1/2 the addresses come before control field 2; readEMIc reads control field 2
        // first. writeEMI and writeEMIc follow the same orders.
        readControlField1(pInputStream);
        readAddresses(pInputStream);
        readControlField2(pInputStream);

        // In this format the field read as EFF holds the data length.
        frameLength = getEFF();
        if (frameLength < 0) {
            throw new IOException("Invalid/negative frame length");
        }

        // After the length is taken, these cEMI-only fields are reset to their defaults instead of
        // keeping values from the EMI header.
        EFF = 0;
        extendedFrame = false;
        repeatOnError = false;
        systemBroadcast = false;
    }

    /**
     * Reads the EMI data encaptulated in L_Data.cEMI frame
     * <p>
     * <u><b>Supports</b></u> cEMI frame formats
     * </p>
     * 
     * @param pInputStream -
     *            employed for data reading
     * @exception IOException -
     *                by <code>super.read()</code>, <code>readControlField1
     *                ()</code>, <code>readAddresses()</code>,
     *                <code>readControlField2()</code>, <code>read
     *          ()</code>
     * @see L_Data_Common#read(InputStream, int)
     * @see L_Data_cEMI#readControlField1(InputStream)
     * @see L_Data_Common#readAddresses(InputStream)
     * @see L_Data_Common#readControlField2(InputStream)
     */
    private final void readEMIc(InputStream pInputStream) throws IOException {
        // Since the messageCode is readed in cEMI it
        // is enough to call super.read() without readings.
        super.read(pInputStream, cEMI);

        readControlField1(pInputStream);
        readControlField2(pInputStream);
        readAddresses(pInputStream);

        // cEMI carries the length in its own byte, read after the addresses.
        frameLength = pInputStream.read();
        if (frameLength == -1) {
            throw new IOException("EOF, no frame length");
        }
        frameLength &= 0xFF;
    }

    private final void writeEMI(OutputStream outp, int cEMIFormat)
            throws IOException {

        // The length travels in the EMI1/2 header and must fit in 0..15.
        if (frameLength > 0x0F) {
            throw new NotSupportedException(
                    "Frames with data length more than 15 symbols are not "
                            + "supported in EMI1/2 format");
        }

        // Only the written byte changes here; the frame's own message code is left as it is.
        int messageCode = getMessageCode();

        // EMI1 uses its own codes for L_Data.ind and L_Data.con
        if (EMI1 == cEMIFormat) {
            switch (messageCode) {
            case MessageCodes.L_Data_ind:
                messageCode = EMI1_ind;
                break;
            case MessageCodes.L_Data_con:
                messageCode = EMI1_con;
                break;
            default:
            }
        }

        // Other codes, such as L_Data_req, are written unchanged in both EMI1 and EMI2.
        outp.write(messageCode);

        // controlField1, AddressType
        writeControlField1(outp);

        // write addresses
        writeAddresses(outp);

        // control field 2(only	DestinationAddressLength)
        writeControlField2(outp, frameLength);
    }

    /**
     * The method is used to write a L_Data.cEMI frame in the cEMI format
     * 
     * @param pOutputStream -
     *            the output stream
     * @exception IOException -
     *                by <code>super.write (outStream)</code>,
     *                <code>writeControlField1 (pOutputStream) </code>,
     *                <code>writeControlField2(pOutputStream, getEFF()) </code>,
     *                <code>writeAddresses(pOutputStream)</code>
     * @see com.zalnoren.mbs.services.knx.cemi.cEMI#write(OutputStream,
     *      int)
     * @see L_Data_cEMI#writeControlField1(OutputStream)
     * @see L_Data_cEMI#writeControlField2(OutputStream,
     *      int)
     * @see L_Data_Common#writeAddresses(OutputStream)
     */
    private final void writeEMIc(OutputStream pOutputStream)
            throws IOException {
        // The superclass writes the common cEMI header, including the additional info, before the
        // L_Data fields.
        super.write(pOutputStream, cEMI);

        writeControlField1(pOutputStream);
        writeControlField2(pOutputStream, getEFF());
        writeAddresses(pOutputStream);
        pOutputStream.write(frameLength & 0xFF);
    }

    /**
     * The network protocol specific part of L_Data.con and L_Data.ind (NPDU)
     * has variable length and consists of:
     * <ul>
     * <li>Transport Layer Control Information (TPCI)</li>
     * <li>Application Layer Protocol Data Unit (APDU)</li> <br>
     * <br>
     * APDU: Application Protocol Control Information (APCI) + Data to be sent.
     * <li>either up to 6 bits of Data or
     * <li>more than 6 bits of Data
     * </ul>
     * </li>
     * 
     * @param outp
     * @throws IOException
     * @see L_Data_cEMI#write(OutputStream,
     *      int)
     */
    private final void writeNPDU(OutputStream outp) throws IOException {
        if (frameLength > 0) {
            // The top two APCI bits replace the low two TPCI bits. For example, TPCI 0x40 and APCI
            // 0x2C5 give 0x42.
            int tpci = ((TPCI & 0xFC) | ((apci >> 8) & 0x03));
            outp.write(tpci);
            if (frameLength > 1) {
                outp.write(apci & 0xFF);
                outp.write(dataLong);
            } else {
                // Short data shares one byte with APCI bits 0-7; setDataShort keeps bits 0-5 free.
                outp.write((apci & 0xFF) | (dataShort & 0x3F));
            }
        } else {
            // With no APCI or data, only the TPCI byte goes out, as for connect, disconnect, ACK
            // and NAK.
            outp.write(TPCI);
        }
    }
}
