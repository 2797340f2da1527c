package com.zalnoren.mbs.services.knx.cemi;

import com.zalnoren.mbs.services.knx.NotSupportedException;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Busmon_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_PollData_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Raw_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.Mgmt_cEMI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is the base class of all cEMI frames supported by the implementation of this API. It provides means for getting and setting the main header of the
 * cEMI frame. The header consists of a <b>message code</b> and an optional <b>additional information</b> field. Both fields are described in more details
 * in the respective fields.
 * 
 * <p />
 * {@link cEMI} and its subclasses also provide methods for reading field values from passed wire frames and writing frames that contain those fields.
 */
public abstract class cEMI {

  /**
   * This static constant specifies the <b>EMI<sub>1</sub></b> wire frame format.
   */
  public static final int EMI1 = 0x101;

  /**
   * This static constant specifies the <b>EMI<sub>2</sub></b> wire frame format.
   */
  public static final int EMI2 = 0x201;

  /**
   * This static constant specifies the <b>cEMI</b> wire frame format.
   */
  public static final int cEMI = 0x401;

  /**
   * Helper constant used to avoid creation of new empty arrays all the time.
   */
  private static final byte[] EMPTY_ARRAY = new byte[0];

  /**
   * Helper constant used to avoid creation of new empty additional info objects.
   */
  private static final AdditionalInfo EMPTY_INFO = new AdditionalInfo(EMPTY_ARRAY);

  /**
   * The field is a code indicating which type of message is conveyed in the frame. Since this field is highly dependant on the type of the actual frame
   * it is described in the concrete classes that extend the {@link cEMI} class.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all frame types.</i>
   */
  private int messageCode;

  /**
   * Specifies whether the additional information is included in current frame instance or not.
   * 
   * <p>
   * <i>Applicable in cEMI only.</i>
   */
  private final boolean additionalInfoIncluded;

  /**
   * The collection of all additional information fields of the respective cEMI frame. Opposite to the other fields, this field is optional. Since the
   * field is highly dependant on the type of the actual frame it is described in the concrete classes that extend the {@link cEMI} class.
   * 
   * <p>
   * <i>Applicable in cEMI only.</i>
   */
  private AdditionalInfo additionalInfo;

  /**
   * Contains a constant array of all supported message codes for this cEMI, or <code>null</code> if any code is accepted.
   */
  private final int[] allowedMessageCodes;

  /**
   * Creates a new {@link cEMI} instance.
   */
  protected cEMI(boolean additionalInfoIncluded, int[] allowedMessageCodes) {
    // Frames that carry additional information start with the shared empty instance. Frames
    // without it keep null here, which is why hashCode, equals and toString check for null.
    this.additionalInfoIncluded = additionalInfoIncluded;
    this.allowedMessageCodes = allowedMessageCodes;
    if (additionalInfoIncluded) {
      additionalInfo = EMPTY_INFO;
    }
  }

  /**
   * Returns the value for the <b>message code</b> field. Since the impact of this field is highly dependant on the type of the actual frame it is
   * described in the concrete classes that extend the {@link cEMI} class.
   * 
   * @see #setMessageCode(int)
   */
  public final int getMessageCode() {
    return messageCode;
  }

  /**
   * Sets the value for the <b>message code</b> field. Since the impact of this field is highly dependant on the type of the actual frame it is described
   * in the concrete classes that extend the {@link cEMI} class.
   * 
   * @param messageCode - the request/response/indication code to use.
   * 
   * @throws IllegalArgumentException in case the code is not allowed for this frame.
   * 
   * @see MessageCodes
   * @see #getMessageCode()
   */
  public void setMessageCode(int messageCode) {
    // A null array accepts every code. Otherwise the loop stops at the first match, and an
    // unmatched code leaves the stored code unchanged.
    if (null != allowedMessageCodes) {
      boolean correct = false;
      for (int i = 0; !correct && i < allowedMessageCodes.length; i++) {
        correct = this.allowedMessageCodes[i] == messageCode;
      }
      if (!correct) {
        throw new IllegalArgumentException("Invalid Message Code: " + MessageCodes.asString(messageCode));
      }
    }
    this.messageCode = messageCode;
  }

  /**
   * Indicates whether the additional information is included in the current frame, i.e. the value of the <code>additionalInfoIncluded</code> property.
   * 
   * @return <code>true</code> if the additional information is included in this frame.
   * @return <code>false</code> otherwise.
   */
  public final boolean isAdditionalInfoIncluded() {
    return additionalInfoIncluded;
  }

  /**
   * Returns the value of the <b>additional information</b> field. This is the collection of all additional information fields of the respective cEMI
   * frame instance.
   * 
   * @see #setAdditionalInfo(AdditionalInfo)
   */
  public final AdditionalInfo getAdditionalInfo() {
    return additionalInfo;
  }

  /**
   * Sets the value of the <b>additional information</b> field.
   * 
   * @param additionalInfo - the additional information to use.
   * 
   * @throws IllegalArgumentException in case the additional information is not included in this frame.
   * @throws NullPointerException in case <code>null</code> is passed.
   * 
   * @see AdditionalInfo
   * @see #getAdditionalInfo()
   */
  public void setAdditionalInfo(AdditionalInfo additionalInfo) {
    // This check runs before the null check, so a frame without additional information rejects
    // every argument, null included, with IllegalArgumentException.
    if (!additionalInfoIncluded) {
      throw new IllegalArgumentException("Additional info cannot be set!");
    }

    if (additionalInfoIncluded && additionalInfo == null) {
      throw new NullPointerException("Additional info is required! Cannot set NULL!");
    }
    this.additionalInfo = additionalInfo;
  }

  /**
   * Deserialises the header of this frame instance from the passed input <tt>stream</tt> having the specified <tt>frameFormat</tt>. This default
   * implementation supports only the <i>cEMI frame format</i>. In case the additional information is included in this frame, a new
   * {@link AdditionalInfo} instance is read from the stream. The message code is not read by this method.
   * 
   * <p>
   * The deserialisation of the rest of the frame is left to the concrete frames implementations.
   * 
   * @param stream - input stream for read from.
   * @param frameFormat - the cEMI wire frame format.
   * 
   * @throws IOException I/O exception is thrown in case of input/output stream issues.
   * @throws NotSupportedException in case the frame format is not cEMI.
   * 
   * @see #getInstanceByCode(int) getInstanceByCode(int)
   */
  public void read(InputStream stream, int frameFormat) throws IOException {
    // Only the cEMI frame format is supported here
    if (frameFormat != cEMI) {
      // The message code is not consumed here. The caller has to read it first and pass it to
      // getInstanceByCode(int) to choose the class, and only then call read for the rest of the
      // header.
      throw new NotSupportedException("Only cEMI frame format is supported");
    }

    // Get the additional info.
    if (additionalInfoIncluded) {
      // This replaces the shared empty instance with one parsed from the stream, so the shared
      // constant itself is never changed by reading.
      additionalInfo = new AdditionalInfo(stream);
    }
  }

  /**
   * Serialises the header of this {@link cEMI} instance into the passed output <tt>stream</tt>. The message code is written first, followed by the
   * additional information in case it is included in this frame. If the additional information is <code>null</code>, a single <i>0</i> byte is written
   * instead.
   * 
   * @param stream - output stream to write to.
   * @param frameFormat - the cEMI wire frame format.
   * 
   * @throws IOException I/O exception is thrown in case of input/output stream issues.
   * @throws NotSupportedException in case the frame format is not cEMI.
   * 
   * @see #getSize(int)
   * @see #getInstanceByCode(int)
   * @see #setAdditionalInfo(AdditionalInfo)
   * @see #getAdditionalInfo()
   */
  public void write(OutputStream stream, int frameFormat) throws IOException {
    // Currently only cEMI is supported
    if (frameFormat != cEMI) {
      throw new NotSupportedException("Only cEMI frames are supported by the base cEMI");
    }

    // Message code is mandatory, always 1 byte
    stream.write(messageCode);

    // OutputStream.write(int) emits only the low 8 bits of the message code written above.
    if (additionalInfoIncluded) {
      if (additionalInfo == null) {
        // The single 0 byte stands for an additional information field of length zero, so the
        // header keeps the same layout as with an empty info.
        stream.write(0); // empty
      } else {
        additionalInfo.write(stream);
      }
    }
  }

  /**
   * Returns the size of the whole frame in <i>bytes</i>.
   * 
   * <p>
   * <b>Note:</b> The result is <i>not pre-calculated</i>!
   * 
   * @param frameFormat - the cEMI wire frame format.
   * 
   * @return the length of the whole frame in bytes.
   */
  public abstract int getSize(int frameFormat);

  /**
   * Returns the size of the cEMI header in bytes: the message code and, if included, the additional information length byte and its content.
   * 
   * <p>
   * <i>Note: The result is <u>not pre-calculated</u>.</i>
   * 
   * @return - the length of the header in bytes.
   */
  protected final int getSizeCEMI() {
    // Header size is the message code, plus the length byte and getLength() bytes when additional
    // information is included. For example, getLength() of 4 gives 1 + 1 + 4 = 6.
    int ret = 1; // message code always 1 byte

    if (additionalInfoIncluded) {
      ret += 1;
      ret += additionalInfo.getLength();
    }

    return ret;
  }

  /**
   * Resets all fields in this instance. It is recommended that the descendants declare this method in their implementations and assure that all fields
   * that are non <i>final</i> should be reset to their default state.
   */
  public void reset() {
    // Only the mutable header fields are reset here; the inclusion flag and the allowed codes are
    // final. Frames that include additional information get the shared empty instance back, the
    // others keep null.
    messageCode = 0;
    additionalInfo = additionalInfoIncluded ? EMPTY_INFO : null;
  }

  /**
   * Calculates the hash code from the <b>additional information</b> and the <b>message code</b>.
   * 
   * @return hash code of this object.
   * 
   * @see #equals(Object)
   */
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The guard is needed because frames without additional information hold null here.
    result = prime * result + ((additionalInfo == null) ? 0 : additionalInfo.hashCode());
    result = prime * result + messageCode;
    return result;
  }

  /**
   * Two cEMI instances are equal if they are of the same class and have equal <b>message code</b> and <b>additional information</b>.
   * 
   * @param obj - obj to be compared with
   * 
   * @return <code>true</code> if the specified object is equal to this instance
   * 
   * @return <code>false</code> otherwise.
   * 
   * @see #hashCode()
   * 
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (null == obj) {
      return false;
    }
    // The exact runtime classes must match, so two different frame types with equal headers are
    // never equal. Subclass equals methods rely on this before they cast.
    if (getClass() != obj.getClass()) {
      return false;
    }

    cEMI other = (cEMI) obj;
    if (messageCode != other.messageCode) {
      return false;
    }

    if (additionalInfo == null) {
      if (other.additionalInfo != null) {
        return false;
      }
    } else if (!additionalInfo.equals(other.additionalInfo)) {
      return false;
    }

    return true;
  }

  /**
   * Returns textual representation of all fields of this object. This method is called when <code>System.out.println(obj)</code> or
   * <code>System.out.print(obj)</code> is called. The result is subject to change.
   * 
   * @return String containing some representation of the object.
   * 
   * @see #hashCode()
   * @see #equals(Object)
   * 
   */
  public String toString() {
    StringBuffer ret = new StringBuffer();

    ret.append(" messageCode:=");
    ret.append(MessageCodes.asString(messageCode));

    // The additional info is skipped when it is empty.
    if (additionalInfoIncluded && additionalInfo != null && additionalInfo.getLength() > 0) {
      ret.append(" additionalInfo:=");
      ret.append(additionalInfo);
    }

    return ret.toString();
  }

  /**
   * Copies the values of the parameter instance to the current instance.
   * 
   * @param src - The cEMI instance from where the copy is done.
   */
  protected void copy(cEMI src) {
    // Both instances then refer to the same AdditionalInfo object. The message code is copied
    // directly without the allowed-code check in setMessageCode.
    additionalInfo = src.additionalInfo;
    messageCode = src.messageCode;
  }

  /**
   * Instantiates a new proper instance of {@link cEMI} according the passed <code>mc</code> message code parameter. In case the <code>mc</code> message
   * code is unknown or is invalid returns <tt>null</tt>.
   * 
   * <p />
   * After the instantiation the {@link #read(InputStream, int)} method should be used to deserialise the received frame and extract the field data into
   * the returned instance.
   * 
   * @param mc - the message code of the received frame.
   * 
   * @return an instance of a {@link cEMI} according to the passed <code>mc</code> message code.
   * 
   * @see #read(InputStream, int)
   */
  public static final cEMI getInstanceByCode(int mc) {
    // Unknown codes give null, so callers must check the result before calling read.
    cEMI ret;
    switch (mc) {
    //L Data frames
    case MessageCodes.L_Data_req:
    case MessageCodes.L_Data_ind:
    case MessageCodes.L_Data_con:
      ret = new L_Data_cEMI(mc);
      break;

    //L SysBroadcast
    case 73:
      // These two codes are folded onto L_Data_cEMI as L_Data_ind and L_Data_con. The returned
      // frame's message code therefore differs from mc.
      ret = new L_Data_cEMI(MessageCodes.L_Data_ind);
      break;
    case 78:
      ret = new L_Data_cEMI(MessageCodes.L_Data_con);
      break;

    // Service Specific
    case MessageCodes.L_Busmon_ind:
      // This frame type has a single fixed code, so mc is not passed on.
      ret = new L_Busmon_cEMI();
      break;
    case MessageCodes.L_Poll_Data_req:
    case MessageCodes.L_Poll_Data_con:
      ret = new L_PollData_cEMI(mc);
      break;
    case MessageCodes.L_Raw_req:
    case MessageCodes.L_Raw_ind:
    case MessageCodes.L_Raw_con:
      ret = new L_Raw_cEMI(mc);
      break;

    // Mgmt
    case MessageCodes.M_Reset_con:
    case MessageCodes.M_Reset_req:
    case MessageCodes.M_PropWrite_con:
    case MessageCodes.M_PropWrite_req:
    case MessageCodes.M_PropInfo_ind:
    case MessageCodes.M_PropRead_con:
    case MessageCodes.M_PropRead_req:
      ret = new Mgmt_cEMI(mc);
      break;

    default:
      ret = null;
      break;
    }

    return ret;
  }
}
