package com.zalnoren.mbs.services.knx.cemi.frames;

import com.zalnoren.mbs.services.knx.IllegalFrameException;
import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.NotSupportedException;
import com.zalnoren.mbs.services.knx.cemi.AdditionalInfo;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.cEMI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The L_Raw cEMI frame.
 */

public class L_Raw_cEMI extends cEMI {

    /** Frame raw representation */
    private byte[] rawFrame;
    
    /** L_RAW delay time represented by 4 bytes */
    private long delayTime;
    
    /** The delay time as additional info bytes (type, length, 4 value bytes) */
    private final byte[] delayTimeInfo;

    /** Allowed message codes */
    private static final int[] ALLOWED_MESSAGE_CODES = new int[] {
            MessageCodes.L_Raw_con, MessageCodes.L_Raw_ind, MessageCodes.L_Raw_req };

    /**
     * Constructor for <code>L_Raw_cEMI</code> frame.
     * <p>
     * 
     * @param messageCode
     *            -the messageCode.
     */
    public L_Raw_cEMI(int messageCode) {

        // Only L_Raw_con, L_Raw_ind and L_Raw_req are allowed.
        super(true, ALLOWED_MESSAGE_CODES);

        setMessageCode(messageCode);
        // The bytes follow the additional info layout: type 5, length 4, then four big-endian
        // delay bytes in slots 2-5.
        delayTimeInfo = new byte[6];
        delayTimeInfo[0] = AdditionalInfo.TIME_DELAY_UNTIL_SENDING;
        delayTimeInfo[1] = 0x04;

    }

    /**
     * <p>
     * Setter for <code>rawFrame</code> field.
     * </p>
     * 
     * @param rawFrame
     *            the rawFrame to set
     */
    public final void setRawFrame(byte[] rawFrame) {
        this.rawFrame = rawFrame;
    }

    /**
     * <p>
     * Getter for <code>rawFrame</code> field.
     * </p>
     * 
     * @return the rawFrame
     */
    public final byte[] getRawFrame() {
        return rawFrame;
    }

    /**
     * Getter for <code>delayTime</code> field.
     * 
     * @return the delay Time
     */
    public final long getDelayTime() {
        return delayTime;
    }

    /**
     * <p>
     * Setter for <code>delayTime</code> field.
     * </p>
     * 
     * @param delayTime
     *            -the delayTime to set
     */
    public final void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        // Only the low 32 bits are encoded, big-endian. For example, 0x0102030A gives 01 02 03 0A.
        // The field keeps the full long, which equals and hashCode use.
        delayTimeInfo[2] = (byte) ((delayTime >> 24) & 0xFF);
        delayTimeInfo[3] = (byte) ((delayTime >> 16) & 0xFF);
        delayTimeInfo[4] = (byte) ((delayTime >> 8) & 0xFF);
        delayTimeInfo[5] = (byte) ((delayTime >> 0) & 0xFF);
        // The delay time is also stored as additional info, which is how writeEMIc sends it.
        setAdditionalInfo(new AdditionalInfo(delayTimeInfo));

    }

    /**
     * Initiates the L_Raw Frame to the <code> l_Raw_cEMI </code>
     * 
     * @param l_Raw_cEMI
     */
    public final void copy(L_Raw_cEMI l_Raw_cEMI) {
        super.copy(l_Raw_cEMI);
        delayTime = l_Raw_cEMI.delayTime;
        System.arraycopy(l_Raw_cEMI.delayTimeInfo, 2, delayTimeInfo, 2, 4);
        // The raw frame is cloned so that the copy and the source never share a buffer.
        rawFrame = (l_Raw_cEMI.rawFrame == null) ? null : (byte[]) l_Raw_cEMI.rawFrame
                .clone();
    }

    /**
     * <p>
     * The read function for <code>L_Raw_cEMI</code> frame.
     * </p>
     * 
     * @param inStream -
     *            InputStream
     * @param cEMIFormat -
     *            the frame format
     * @throws IOException
     * @see cEMI#read(InputStream, int)
     */
    public void read(InputStream inStream, int cEMIFormat) throws IOException {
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
            throw new NotSupportedException(
                    "Only cEMI & EMI2 frame are supported!");
        }

    }

    /**
     * <p>
     * The write function for <code>L_Raw_cEMI</code> frame.
     * </p>
     * 
     * @param outStream -
     *            OutputStream
     * @param cEMIFormat -
     *            the frame format
     * @throws IOException
     * @see cEMI#write(OutputStream, int)
     */
    public void write(OutputStream outStream, int cEMIFormat) throws IOException {
        // EMI1 is rejected outright; EMI2 and cEMI are written.
        switch (cEMIFormat) {
        // EMI1
        case EMI1:
            throw new NotSupportedException(
                    "Only cEMI & EMI2 frames are supported!");
        // EMI2
        case EMI2:
            writeEMI2(outStream);
            break;
        // cEMI
        case cEMI:
            writeEMIc(outStream);
        }

    }

    /**
     * <p>
     * Gets the size of the <code>L_Raw_cEMI</code> frame. Returns it according
     * to the cEMIFormat
     * </p>
     * 
     * @param cEMIFormat -
     *            the cEMI frame format
     * @return - the size of frame
     * @see cEMI#getSize(int)
     */
    public int getSize(int cEMIFormat) {
        // EMI2 uses the message code, one unused byte and 4 delay bytes, so 10 raw bytes give 16.
        // cEMI adds the raw bytes directly after the common header.
        switch (cEMIFormat) {
        // EMI1
        case EMI1:
            throw new NotSupportedException(
                    "Only cEMI & EMI2 frame are supported!");
            
        // EMI2
        case EMI2: {
            // 1 messageCode ()
            // 1 - uniused
            // 4 bytes - delay time.
            // bytes - raw data
            return 6 + (rawFrame != null ? rawFrame.length : 0);
        }
        // cEMI
        case cEMI:
            return getSizeCEMI() + (rawFrame != null ? rawFrame.length : 0);
            
        default:
            throw new NotSupportedException(
                    "Only cEMI & EMI2 frame are supported!");
        }
    }
    
    
    /**
     * <p>
     * The reset function for <code>L_Raw_cEMI</code> frame.
     * </p>
     * 
     * @see cEMI#reset()
     */
    public void reset() {
        super.reset();
        this.delayTime = 0;
        Arrays.fill(delayTimeInfo, 2, 6, (byte) 0);
        rawFrame = null;
    }

    /**
     * <p>
     * Get the hashCode for <code>L_Raw_cEMI</code> frame.
     * </p>
     * 
     * @return the hashCode
     * @see cEMI#hashCode()
     */

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // The long is folded into an int by XORing its high and low halves, matching the delayTime
        // comparison in equals.
        result = PRIME * result + (int) (delayTime ^ (delayTime >>> 32));
        return PRIME * result + KnxUtil.hashCode(rawFrame);
    }

    /**
     * <p>
     * The equals function for <code>L_Raw_cEMI</code> frame.
     * </p>
     * 
     * @param l_Raw_cEMI
     * @return <code>true</code> - if the l_Raw_cEMi quals the defined one.
     *         <code> false</code> - other wise.
     * 
     * @see cEMI#equals(Object)
     */

    public boolean equals(Object l_Raw_cEMI) {
        if (this == l_Raw_cEMI)
            return true;
        if (!super.equals(l_Raw_cEMI))
            return false;

        L_Raw_cEMI obj = (L_Raw_cEMI) l_Raw_cEMI;
        if (delayTime != obj.delayTime)
            return false;
        return KnxUtil.equals(rawFrame, obj.rawFrame);

    }

    /**
     * <p>
     * The toString function for <code>L_Raw_cEMI</code> frame.
     * </p>
     * 
     * @return the <code>l_Raw_cEMI</code> frame description.
     * 
     * @see cEMI#toString()
     * @see KnxUtil#toHex(StringBuffer, byte[], int, int)
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("L_Raw_cEMI::[");
        buf.append(super.toString() + " ");
        buf.append(" delayTime:=");
        buf.append(delayTime);
        buf.append(" rawFrame:=");
        KnxUtil.toHex(buf, rawFrame, 0, rawFrame != null ? rawFrame.length : 0);
        buf.append("]");
        return buf.toString();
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
    private void readEMI2(InputStream inStream) throws IOException {
        // unused field
        if (inStream.read() == -1) {
            // Reading starts at the unused byte. The message code, which writeEMI2 writes first,
            // is not read here.
            throw new IOException("EOF, no unused field");
        }
        // The delay bytes go into slots 2-5 so that the buffer keeps the additional info layout
        // used by setDelayTime.
        if (inStream.read(delayTimeInfo, 2, 4) != 4) {
            throw new IOException("EOF, no delay time");
        }
        // setDelayTime also puts the delay into the additional info, which writeEMIc sends.
        setDelayTime(KnxUtil.read4(delayTimeInfo, 2));
        // There is no length field, so the raw frame is taken to be everything available()
        // reports. An empty remainder is an error.
        int available = inStream.available();
        if (available <= 0) {
            throw new IOException("EOF, no raw frame");
        }
        rawFrame = new byte[available];
        inStream.read(rawFrame);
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
        super.read(inStream, cEMI);
        // This has to run after super.read, since it walks the additional info that read filled
        // in.
        initAI();
        int available = inStream.available();
        if (available <= 0) {
            throw new IOException("EOF, no raw frame");
        }
        rawFrame = new byte[available];
        inStream.read(rawFrame);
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
        // unused field
        outStream.write(0);
        // 4 bytes delay time
        outStream.write(delayTimeInfo, 2, 4);
        outStream.write(rawFrame);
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
        // The delay time is not written here; it goes out inside the additional info written by
        // super.write.
        outStream.write(rawFrame);
    }

    /**
     * Takes the delay time from the additional info of type 5.
     * 
     * @return <code>true</code> if the delay time was found
     */
    private boolean initAI() {
        AdditionalInfo ai = getAdditionalInfo();
        // The loop checks each additional info entry in turn and stops at the first one of type 5.
        while (true) {
            if (ai.getInfoType() == AdditionalInfo.TIME_DELAY_UNTIL_SENDING) {
                // A type 5 entry whose length is not 4 throws IllegalFrameException.
                if (ai.getInfoLength() == 4) {
                    delayTimeInfo[2] = (byte) ai.getInfoByte(0);
                    delayTimeInfo[3] = (byte) ai.getInfoByte(1);
                    delayTimeInfo[4] = (byte) ai.getInfoByte(2);
                    delayTimeInfo[5] = (byte) ai.getInfoByte(3);
                    delayTime = KnxUtil.read4(delayTimeInfo, 2);
                    return true;
                } else {
                    throw new IllegalFrameException(
                            "The length of the _delayTime is not 4 octets");
                }
            } else if (!ai.hasNext()) {
                break;
            }
            ai.next();
        }
        // With no type 5 entry, delayTime and delayTimeInfo are left unchanged.
        return false;
    }

}
