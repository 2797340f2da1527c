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

/**
 * This class represents a <b>L_Busmon.Indication cEMI</b> frame.
 * 
 * <p />
 * The frame can only be {@link #read(InputStream,int) read}; writing it and setting its additional information are not supported. When read in the cEMI
 * format, the error flags and the sequence number are taken from the additional information of type <b>0x03</b> and the timestamp from the additional
 * information of type <b>0x04</b>, if present.
 * 
 * <p />
 * The received raw frame can be obtained with the {@link #getRawFrame()} method.
 */
public class L_Busmon_cEMI extends cEMI {

  /**
   * Helper array containing all valid message codes for a <b>L_Busmon</b> cEMI frame.
   */
  private static final int[] ALLOWED_MESSAGE_CODES = new int[] { MessageCodes.L_Busmon_ind };

  /**
   * <code>frameError</code> tells if the source detect a Telegram with a single Frame error.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only.</i>
   */
  private boolean frameError;

  /**
   * <code>bitError</code> tells if the source detect a Telegram with a single Bit error.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only.</i>
   */
  private boolean bitError;

  /**
   * <code>parityError</code> tells if the source detect a Telegram with a single Parity error.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only.</i>
   */
  private boolean parityError;

  /**
   * <code>lostFlag</code> An L2 implementation with polling master may not place any response for a slave. Therefore, Lost may occur.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only.</i>
   */
  private boolean lostFlag;

  /**
   * <code>overflowFlag</code> There could have been a buffer overflow somewhere on the subnet and frames may have been lost.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only.</i>
   */
  private boolean overflowFlag;

  /**
   * The sequence number of this L_Busmon.indication, taken from the lowest two bits of the status byte.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only. Optional!</i>
   * 
   * @see #getSequenceNumber()
   */
  private int sequenceNumber;

  /**
   * This field is optional and contains the two byte time stamp of this L_Busmon.indication.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only. Optional!</i>
   */
  private int timestamp;

  /**
   * This field shall contain the raw frame of the monitored Data Link Layer service, as seen on the Bus.
   * 
   * <p>
   * <i>Used/applicable in L<sub>Busmon</sub> cEMI only. Optional!</i>
   */
  private byte[] rawFrame;

  /**
   * Creates a new empty <code>L_Busmon_cEMI</code> instance of L<sub>Busmon</sub> frame type.
   */
  public L_Busmon_cEMI() {
    // Additional information is always included for this frame. L_Busmon_ind is the only code the
    // allowed list accepts.
    super(true, ALLOWED_MESSAGE_CODES);
    // Just sets the only valid value.
    setMessageCode(MessageCodes.L_Busmon_ind);
  }

  /**
   * Returns <code>true</code> if the source detect a Frame error.
   */
  public final boolean isFrameError() {
    return frameError;
  }

  /**
   * Returns <code>true</code> if the source detect a Bit error.
   */
  public final boolean isBitError() {
    return bitError;
  }

  /**
   * Returns <code>true</code> if the source detect a Parity error.
   */
  public final boolean isParityError() {
    return parityError;
  }

  /**
   * Returns <code>true</code> if an L2 implementation with polling master may not place any response for a slave. Therefore Lost has occurred
   */
  public final boolean isLostFlag() {
    return lostFlag;
  }

  /**
   * Returns <code>true</code> if there has been a buffer overflow somewhere on the subnet and frames may have been lost.
   */
  public final boolean isOverflowFlag() {
    return overflowFlag;
  }

  /**
   * Returns the sequence number of this frame.
   */
  public final int getSequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Returns the timestamp of this frame.
   */
  public final int getTimestamp() {
    return timestamp;
  }

  /**
   * Returns the raw frame seen on the bus.
   * 
   * @see #read(InputStream,int)
   * @see #L_Busmon_cEMI
   */
  public final byte[] getRawFrame() {
    return rawFrame;
  }

  /**
   * Copies the values of the parameter <tt>src</tt> cEMI to this cEMI fields.
   * 
   * @param src - the cEMI to be copied.
   */
  public final void copy(L_Busmon_cEMI src) {
    // The flags, sequence number and timestamp are copied by value and the raw frame array is
    // cloned. The additional information object is shared through super.copy.
    super.copy(src);

    frameError = src.frameError;
    bitError = src.bitError;
    parityError = src.parityError;
    lostFlag = src.lostFlag;
    overflowFlag = src.overflowFlag;
    sequenceNumber = src.sequenceNumber;
    timestamp = src.timestamp;
    // Clone. Will work either raw data or null
    rawFrame = src.rawFrame == null ? null : (byte[]) src.rawFrame.clone();
  }

  /**
   * This operation is not permitted by this cEMI!
   * 
   * @throws NotSupportedException when called always!
   * 
   * @see NotSupportedException
   */
  public void setAdditionalInfo(AdditionalInfo additionalInfo) {
    // Because this always throws, reading a frame is the only way to fill the additional
    // information of this class.
    throw new NotSupportedException("Cannot set!");
  }

  /**
   * This operation is not permitted by this cEMI!
   * 
   * @throws NotSupportedException when called always!
   * 
   * @see NotSupportedException
   */
  public void write(OutputStream stream, int frameFormat) throws IOException {
    throw new NotSupportedException("Cannot write!");
  }

  /**
   * Opposite to the {@link #write(OutputStream,int)} operation this cEMI can be {@link #read(InputStream,int) read} and so it is modified according to the
   * content of the passed input stream.
   * 
   * @param stream - the frame input stream.
   * @param frameFormat - one of the cEMI frame format constants cEMI, EMI2, EMI1
   * 
   * @throws IOException thrown in case of I/O error.
   * 
   * @see #write(OutputStream,int)
   */
  public void read(InputStream stream, int frameFormat) throws IOException {
    switch (frameFormat) {
    case cEMI:
      // super.read must run first: it replaces the additional information that initAI then parses.
      // After that, readEMIc takes every remaining available byte as the raw frame.
      super.read(stream, frameFormat);
      initAI();

      // The rest of the stream is the raw frame
      readEMIc(stream);
      break;

    // The EMI formats carry no additional information, so the header read of the base class is
    // skipped. The message code is expected to be consumed already.
    case EMI2:
    case EMI1:
      readEMI(stream);
      break;

    default:
      throw new NotSupportedException("Not supported frame format");
    }
  }

  /**
   * Returns the serialised size of this frame <tt>instance</tt> in bytes.
   * 
   * @param frameFormat - one of the cEMI frame format constants cEMI, EMI2, EMI1
   * 
   * @see #getSize(int)
   */
  public int getSize(int frameFormat) {
    int ret;
    switch (frameFormat) {
    case cEMI:
      // For example, an additional information of length 0 and a 10-byte raw frame give 1 + 1 + 0
      // + 10 = 12.
      ret = getSizeCEMI() + (rawFrame != null ? rawFrame.length : 0);
      break;

    // The EMI layout has a fixed 5-byte prefix, so a 10-byte raw frame gives 15.
    case EMI2:
    case EMI1:
      // message code // status byte // two byte time stamp value // control byte
      ret = 1 + 1 + 2 + 1;
      // Raw frame stored from read
      ret += rawFrame != null ? rawFrame.length : 0;
      break;

    default:
      throw new NotSupportedException("Not supported frame format");
    }

    return ret;
  }

  /**
   * Resets all implementation fields of this cEMI.
   */
  public void reset() {
    super.reset();

    frameError = bitError = parityError = lostFlag = overflowFlag = false;
    sequenceNumber = timestamp = 0;
    rawFrame = null;
  }

  /**
   * The hash code of an {@link L_Busmon_cEMI} is calculated according to the field values and the hash code of its super class.
   * 
   * @return hash code of this object.
   * 
   * @see #equals(Object)
   */
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    // 1231 and 1237 are the same constants Boolean.hashCode uses.
    result = prime * result + (bitError ? 1231 : 1237);
    result = prime * result + (frameError ? 1231 : 1237);
    result = prime * result + (lostFlag ? 1231 : 1237);
    result = prime * result + (overflowFlag ? 1231 : 1237);
    result = prime * result + (parityError ? 1231 : 1237);
    result = prime * result + KnxUtil.hashCode(rawFrame);
    result = prime * result + sequenceNumber;
    result = prime * result + timestamp;
    return result;
  }

  /**
   * In case two cEMI instances are compared then the following checks are performed in the listed order:
   * <ul>
   * <li>Identity check - this object vs. passed parameter <tt>obj</tt>.</li>
   * <li><b>{@link cEMI#equals(Object) super.equals(obj)}</b>.</li>
   * <li>{@link #isBitError() bitError} value of both instances.</li>
   * <li>{@link #isFrameError() frameError} value of both instances.</li>
   * <li>{@link #isLostFlag() lostFlag} value of both instances.</li>
   * <li>{@link #isOverflowFlag() overflowFlag} value of both instances.</li>
   * <li>{@link #isParityError() parityError} value of both instances.</li>
   * <li>{@link #getSequenceNumber() sequenceNumber} values of both instances.</li>
   * <li>{@link #getTimestamp() timeStamp} value of both instances.</li>
   * <li>{@link KnxUtil#equals(byte[], byte[]) rawFrame} value of both instances.</li>
   * </ul>
   * 
   * <p>
   * After all checks succeed then the both instances are assumed to be equal.
   * 
   * @param obj - obj to be compared with
   * 
   * @return <code>true</code> if the specified object is equal to this instance
   * 
   * @return <code>false</code> otherwise.
   * 
   * @see #hashCode()
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // super.equals has already compared runtime classes, so the cast below cannot fail.
    if (!super.equals(obj)) {
      return false;
    }
    L_Busmon_cEMI other = (L_Busmon_cEMI) obj;
    if (bitError != other.bitError) {
      return false;
    }
    if (frameError != other.frameError) {
      return false;
    }
    if (lostFlag != other.lostFlag) {
      return false;
    }
    if (overflowFlag != other.overflowFlag) {
      return false;
    }
    if (parityError != other.parityError) {
      return false;
    }
    if (sequenceNumber != other.sequenceNumber) {
      return false;
    }
    if (timestamp != other.timestamp) {
      return false;
    }

    if (!KnxUtil.equals(rawFrame, other.rawFrame)) {
      return false;
    }

    return true;
  }

  /**
   * Returns textual representation of all fields of this object. This method is called when <code>System.out.println(cEMI)</code> or
   * <code>System.out.print(cEMI)</code> is called.
   * 
   * <p>
   * <b>Note:</b> The result is subject to change and should be used only for <i>debugging</i> and <i>visualisation</i> purposes.
   */
  public String toString() {
    StringBuffer ret = new StringBuffer();
    ret.append("L_Busmon_cEMI::[");

    ret.append(super.toString() + " ");
    ret.append(" frameError:=");
    ret.append(frameError);
    ret.append(" bitError:=");
    ret.append(bitError);
    ret.append(" parityError:=");
    ret.append(parityError);
    ret.append(" lostFlag:=");
    ret.append(lostFlag);
    ret.append(" sequenceNumber:=");
    ret.append(sequenceNumber);

    ret.append(" timestamp:=");
    ret.append(timestamp);

    ret.append(" rawFrame:=");
    KnxUtil.toHex(ret, rawFrame, 0, rawFrame != null ? rawFrame.length : 0);

    ret.append("]");

    return ret.toString();
  }

  /**
   * Parse a EMI1 or EMI2 type of frame into itself. For EMI1 and EMI2 just the following fields will be filled in: frameError, bitError, parityError,
   * overflowFlag, lostFlag, sequenceNumber, timeStamp and rawFrame. All others will be with the default values.
   */
  private void readEMI(InputStream stream) throws IOException {
    // Status byte layout: bit 7 frame error, bit 6 bit error, bit 5 parity error, bit 4 overflow,
    // bit 3 lost, bits 0-1 sequence number. For example, 0xA1 sets frameError and parityError and
    // gives sequence number 1.
    int read = stream.read();

    if (read == -1) {
      throw new IOException("EOF, no status byte");
    }

    frameError = KnxUtil.isBitSet(read, 7);
    bitError = KnxUtil.isBitSet(read, 6);
    parityError = KnxUtil.isBitSet(read, 5);
    overflowFlag = KnxUtil.isBitSet(read, 4);
    lostFlag = KnxUtil.isBitSet(read, 3);
    sequenceNumber = read & 0x3;

    // Two byte time stamp value, high byte first
    int high = stream.read();
    int low = stream.read();
    if (high == -1 || low == -1) {
      throw new IOException("EOF, no timestamp");
    }

    // Big-endian: 0x12 then 0x34 gives 0x1234 (4660).
    timestamp = (high << 8 & 0xFF00) | (low & 0xFF);

    // The control byte is skipped
    read = stream.read();
    if (read == -1) {
      throw new IOException("EOF, no control byte");
    }

    // available() is taken as the count of remaining bytes, so the stream must report everything
    // left, as a byte array stream does. At least 2 bytes are required, otherwise an IOException
    // is thrown.
    int len = stream.available();
    if (len == 0) {
      throw new IOException("EOF, no LPDU");
    }
    if (len == 1) {
      throw new IOException("EOF, no FCS");
    }

    rawFrame = new byte[len];
    stream.read(rawFrame);
  }

  /**
   * Parse a cEMI type of frame.
   */
  private void readEMIc(InputStream stream) throws IOException {
    // The same available() rule applies. Zero bytes, or a short read, end in an IOException.
    int len = stream.available();
    if (len == 0) {
      throw new IOException("EOF, no raw frame");
    }
    rawFrame = new byte[len];
    if (stream.read(rawFrame) != len) {
      throw new IOException("cannot read raw frame");
    }
  }

  /**
   * Helper method used to set the field values from all additional information fields: type 0x03 holds the error flags and the sequence number, type
   * 0x04 holds the time stamp.
   * 
   * @see AdditionalInfo
   * @see #L_Busmon_cEMI
   */
  private void initAI() {
    // Every entry is visited; types other than 3 and 4 are ignored. A later entry of the same type
    // overwrites the values of an earlier one.
    AdditionalInfo ai = getAdditionalInfo();
    while (true) {
      switch (ai.getInfoType()) {
      case AdditionalInfo.BUSMONITOR_STATUS:
        // Each known type must have its exact length, otherwise IllegalFrameException is thrown,
        // leaving the fields set so far.
        if (ai.getInfoLength() != 1) {
          throw new IllegalFrameException("The length of the error flags is not 1");
        }

        int byteInfo = ai.getInfoByte(0);

        frameError = KnxUtil.isBitSet(byteInfo, 7);
        bitError = KnxUtil.isBitSet(byteInfo, 6);
        parityError = KnxUtil.isBitSet(byteInfo, 5);
        lostFlag = KnxUtil.isBitSet(byteInfo, 3);
        sequenceNumber = byteInfo & 3;

        break;
      case AdditionalInfo.TIMESTAMP_RELATIVE:
        if (ai.getInfoLength() != 2) {
          throw new IllegalFrameException("The length of the time stamp is not 2");
        }

        // The two info bytes are big-endian, as in the EMI timestamp.
        timestamp = (ai.getInfoByte(0) << 8) & 0xFF00 | (ai.getInfoByte(1) & 0xFF);
        break;
      }
      if (!ai.hasNext()) {
        return;
      }
      ai.next();
    }
  }
}
