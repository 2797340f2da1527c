package com.zalnoren.mbs.services.knx.cemi.frames;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.Priority;
import com.zalnoren.mbs.services.knx.cemi.cEMI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is the base class for implementing all <b>L_Data</b> cEMI frames (Request, Indication and Confirmation) and so modelling the fields that are common
 * to these frame types. The class provides means for getting and setting all common for the L_Data frame types <i>fields</i> that are not present in the
 * base {@link cEMI} class. These fields are two control fields, the source and destination addresses.
 * 
 * <p />
 * Fields that have not been set via the respective setters hold their default values.
 */
public abstract class L_Data_Common extends cEMI {

  /**
   * This flag is used to address L_Data frames that transport variable size of APDUs or APDUs that are not defined in the EIB Interworking Standard.
   * It is written inverted into bit 7 of the <i>control field 1</i>.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected boolean extendedFrame;

  /**
   * Since a Repeat flag is transmitted inverted a <b>1</b> indicates no repetition and a <b>0</b> after an unacknowledged transmission indicates
   * repetition.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected boolean repeatOnError;

  /**
   * Indicates a <b>system broadcast</b> frame. The flag is transmitted inverted.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected boolean systemBroadcast;

  /**
   * Priority of the EIB Interworking frame. <table border=1>
   * <tr>
   * <th>Priority code</th>
   * <th>Meaning</th>
   * </tr>
   * <tr>
   * <td>00b</td>
   * <td>System Priority</td>
   * </tr>
   * <tr>
   * <td>01b</td>
   * <td>Normal Priority</td>
   * </tr>
   * <tr>
   * <td>10b</td>
   * <td>Urgent Priority</td>
   * </tr>
   * <tr>
   * <td>11b</td>
   * <td>Low Priority</td>
   * </tr>
   * </table>
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected int priority;

  /**
   * Acknowledgement flag which is with a positive value if a message shall be acknowledged.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected boolean ackRequested;

  /**
   * Error Flag. This bit is set only in conjunction with a negative confirmation primitive.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected boolean confirmError;

  /**
   * <b>Destination Address Flag</b> indicates whether the <i>destination address field</i> holds a <b>group address</b> or an <b>individual
   * address</b>.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected boolean DAF;

  /**
   * <b>Hop count</b> is a three bit value that indicates the number of times that the frame can be re-transmitted.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected int hopCount;

  /**
   * The <i>extended frame format</i> (<b>EFF</b>) field, held in the low four bits of the <i>control field 2</i>.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected int EFF;

  /**
   * Source Address Field. This field identifies the KNX device that originates a message.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected int source;

  /**
   * Destination Address Field. This field specifies the address of the device(s) to which a message must be addressed.
   * 
   * <p>
   * <i>Used/applicable in cEMI for all L<sub>Data</sub> frame types.</i>
   */
  protected int destination;

  /**
   * Creates a new empty <code>L_Data_Common</code> instance of L<sub>Data</sub> frame type with the specified <i>message code</i>. Values for the other
   * fields are to be set via the respective setters.
   * 
   * @param mc - a valid <i>message code</i> from the allowed message codes.
   * @param allowedMessageCodes - the message codes allowed for the frame.
   * 
   * @throws IllegalArgumentException in case <tt>mc</tt> is not an allowed message code.
   */
  protected L_Data_Common(int mc, int[] allowedMessageCodes) {
    // The code is validated before any default is set, so a disallowed mc throws
    // IllegalArgumentException. Calling super.setMessageCode bypasses any subclass override during
    // construction.
    super(true, allowedMessageCodes);
    super.setMessageCode(mc);

    // init default values
    priority = Priority.LOW;

    // A new instance starts with priority 3 and hop count 6, and reset() restores both.
    hopCount = 6;
  }

  /**
   * Returns <code>true</code> if the frame is an <i>Extended Frame</i>. A value of false means that it is a <i>Standard Frame</i>.
   */
  public boolean isExtendedFrame() {
    return extendedFrame;
  }

  /**
   * Sets the <i>isExtendedFrame</i> Flag of the frame. If the setter is not called for it then its default value is used by {@link #isExtendedFrame()
   * getter}.
   * 
   * @param extendedFrame The extendedFrame to set, if passed <code>true</code> then the frame will be <i>Extended Frame</i>, else <i>Standard
   *          Frame</i>.
   * 
   * @see #isExtendedFrame()
   */
  public void setExtendedFrame(boolean extendedFrame) {
    this.extendedFrame = extendedFrame;
  }

  /**
   * Returns <code>true</code> if the Frame is permitted to be repeated. A value of <code>false</code> means no repeat allowed.
   */
  public boolean isRepeatOnError() {
    return repeatOnError;
  }

  /**
   * Sets the repetition is allowed flag value. If the setter is not called for it then the default value (<code>false</code>) is used by the
   * {@link #isRepeatOnError() getter}.
   * 
   * @param repeatOnError The repeatOnError to set. A <code>true</code> value will permit repetitions.
   * 
   * @see #isRepeatOnError()
   */
  public void setRepeatOnError(boolean repeatOnError) {
    this.repeatOnError = repeatOnError;
  }

  /**
   * If this flag is set to <code>true</code> then the frame is a broadcast system frame, if <code>false</code> then it is a normal one.
   */
  public boolean isSystemBroadcast() {
    return systemBroadcast;
  }

  /**
   * Set to <code>true</code> the frame will be a broadcast system frame, if <code>false</code> will be a normal one. If the setter is not called for it
   * then the default value (<code>false</code>) is used by the {@link #isSystemBroadcast() getter}.
   * 
   * @param systemBroadcast The systemBroadcast flag value. A <code>true</code> will set <i>System Broadcast</i> frame.
   * 
   * @see #isSystemBroadcast()
   */
  public void setSystemBroadcast(boolean systemBroadcast) {
    this.systemBroadcast = systemBroadcast;
  }

  /**
   * Returns the priority of the frame. Refer to the table in the {@link #priority} field description for the values returned from this method.
   */
  public int getPriority() {
    return priority;
  }

  /**
   * Sets the priority of the frame.
   * 
   * @param priority The priority to set. It should be one of the {@link #priority Priority codes} and shall be represented as two bit value.
   * 
   * @throws IllegalArgumentException in case the value is not in the range [0,3].
   * 
   * @see #getPriority()
   */
  public void setPriority(int priority) {
    // Priority fills two bits of control field 1, so only 0 to 3 fit.
    if (priority < 0 || priority > 3) {
      throw new IllegalArgumentException("Invalid priority code");
    }

    this.priority = priority;
  }

  /**
   * Indicates if the frame shall be acknowledged.
   */
  public boolean isAckRequested() {
    return ackRequested;
  }

  /**
   * Sets if the frame shall be acknowledged or not.
   * 
   * @param ackRequested The ackRequested to set. This value correspond to state of an acknowledge that is required.
   */
  public void setAckRequested(boolean ackRequested) {
    this.ackRequested = ackRequested;
  }

  /**
   * Returns <code>true</code> if the negative confirmation primitive was received. The succeed status will be assumed otherwise.
   */
  public boolean isConfirmError() {
    return confirmError;
  }

  /**
   * Sets the error flag to <code>true</code> or <code>false</code>. Its value should be set to <code>true</code> only in the case of a confirmation
   * primitive.
   * 
   * @param confirmError The value of the error flag. This value correspond to error flag and shall be set only in conjunction with a <u>.con</u>
   *          primitive.
   */
  public void setConfirmError(boolean confirmError) {
    this.confirmError = confirmError;
  }

  /**
   * Returns <code>true</code> if the destination address field describes a group address and <code>false</code> if is of an individual address type.
   */
  public boolean isDAF() {
    return DAF;
  }

  /**
   * Sets if the address type is <i>group address type</i> or <i>individual address type</i>. If the setter is not used for this flag the default value
   * is used.
   * 
   * @param daf if <code>true</code> is passed as parameter then the type is <i>Group Address Type</i>, <code>false</code> sets
   *          <i>Individual Address Type</i>.
   */
  public void setDAF(boolean daf) {
    DAF = daf;
  }

  /**
   * Returns the hop count value.
   */
  public int getHopCount() {
    return hopCount;
  }

  /**
   * Sets the current Hop count. Its value must be within the range <b>[0,7]</b>. The value represents the number of times that the frame can be
   * re-transmitted.
   * 
   * @param hopCount The hopCount to set.
   * 
   * @throws IllegalArgumentException in case the value is not in the range [0,7].
   */
  public void setHopCount(int hopCount) {
    // Hop count fills bits 4-6 of control field 2, so only 0 to 7 fit.
    if (hopCount < 0 || hopCount > 7) {
      throw new IllegalArgumentException("Invalid hop count - must be in range [0,7] but was " + hopCount);
    }
    this.hopCount = hopCount;
  }

  /**
   * Returns the Extended Frame Format value of the frame.
   */
  public int getEFF() {
    return EFF;
  }

  /**
   * Sets the Extended Frame Format value to be used as 4 bit unsigned integer value.
   * 
   * @param eff The eff to set.
   */
  public void setEFF(int eff) {
    // No range check is done here. readControlField2 stores only 4 bits, and writeControlField2
    // takes its low bits from its parameter, not from this field.
    this.EFF = eff;
  }

  /**
   * Returns the Source address.
   */
  public int getSource() {
    return source;
  }

  /**
   * Sets the Source address.
   * 
   * @param source The source as two byte unsigned value to set.
   */
  public void setSource(int source) {
    // No range check is done here; writeAddresses emits only the low 16 bits.
    this.source = source;
  }

  /**
   * Returns the Destination address.
   */
  public int getDestination() {
    return destination;
  }

  /**
   * Sets the Destination address.
   * 
   * @param destination The destination as two byte unsigned value to set.
   */
  public void setDestination(int destination) {
    this.destination = destination;
  }

  /**
   * Resets all fields in this instance.
   */
  public void reset() {
    super.reset();

    confirmError = false;
    ackRequested = false;
    systemBroadcast = false;
    repeatOnError = false;
    extendedFrame = false;
    priority = Priority.LOW;
    DAF = false;
    hopCount = 6;

    EFF = destination = source = 0;
  }

  /**
   * The hash code is calculated according to the field values and the hash code of the super class.
   * 
   * @return hash code of this object.
   * 
   * @see #equals(Object)
   */
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();

    // These are the same fields that equals compares, which keeps hashCode consistent with equals.
    result = prime * result + (DAF ? 1231 : 1237);
    result = prime * result + EFF;
    result = prime * result + (ackRequested ? 1231 : 1237);
    result = prime * result + (confirmError ? 1231 : 1237);
    result = prime * result + destination;

    result = prime * result + (extendedFrame ? 1231 : 1237);

    result = prime * result + hopCount;
    result = prime * result + priority;

    result = prime * result + (repeatOnError ? 1231 : 1237);
    result = prime * result + source;
    result = prime * result + (systemBroadcast ? 1231 : 1237);

    return result;
  }

  /**
   * In case two cEMI instances are compared then the following checks are performed in the listed order:
   * <ul>
   * <li>Identity test - checks whether this <tt>obj</tt> is the same instance as this object.</li>
   * <li>The {@link cEMI#equals(Object) super.equals(obj)} of the respective parent.</li>
   * <li>The <code>isDAF</code> values of both instances.</li>
   * <li>The <code>EFF</code> values of both instances.</li>
   * <li>The <code>ackRequested</code> values of both instances.</li>
   * <li>The <code>confirmError</code> values of both instances.</li>
   * <li>The <code>destination</code> values of both instances.</li>
   * <li>The <code>extendedFrame</code> values of both instances.</li>
   * <li>The <code>hopCount</code> values of both instances.</li>
   * <li>The <code>priority</code> values of both instances.</li>
   * <li>The <code>repeatOnError</code> values of both instances.</li>
   * <li>The <code>source</code> values of both instances.</li>
   * <li>The <code>systemBroadcast</code> values of both instances.</li>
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
    if (!super.equals(obj)) {
      return false;
    }

    // super.equals has already matched runtime classes, so this cast is sound.
    L_Data_Common other = (L_Data_Common) obj;
    if (DAF != other.DAF) {
      return false;
    }
    if (EFF != other.EFF) {
      return false;
    }
    if (ackRequested != other.ackRequested) {
      return false;
    }
    if (confirmError != other.confirmError) {
      return false;
    }
    if (destination != other.destination) {
      return false;
    }

    if (extendedFrame != other.extendedFrame) {
      return false;
    }
    if (hopCount != other.hopCount) {
      return false;
    }
    if (priority != other.priority) {
      return false;
    }
    if (repeatOnError != other.repeatOnError) {
      return false;
    }
    if (source != other.source) {
      return false;
    }
    if (systemBroadcast != other.systemBroadcast) {
      return false;
    }
    return true;
  }

  /**
   * Extracts data from the <i>control field 1</i> of the L<sub>Data</sub> wire frame. The values for the following fields are read and written to the
   * respective fields of the instance:
   * <ul>
   * <li>{@link #extendedFrame}</li>
   * <li>{@link #repeatOnError}</li>
   * <li>{@link #systemBroadcast}</li>
   * <li>{@link #priority}</li>
   * <li>{@link #ackRequested}</li>
   * <li>{@link #confirmError}</li>
   * </ul>
   * 
   * @param stream - the stream to read from.
   * 
   * @throws IOException in case of I/O error or if the end of the stream is reached.
   */
  protected final void readControlField1(InputStream stream) throws IOException {
    // Bits 7, 5 and 4 are inverted flags; bit 6 is ignored. For example, 0xBC gives a standard
    // frame, no repeat, no broadcast, priority 3, no ack and no error.
    int cr = stream.read();
    if (cr == -1) {
      throw new IOException("EOF, no control field 1");
    }

    extendedFrame = !KnxUtil.isBitSet(cr, 7);
    repeatOnError = !KnxUtil.isBitSet(cr, 5);
    systemBroadcast = !KnxUtil.isBitSet(cr, 4);

    // Priority sits in bits 2-3: (0xBC >> 2) & 3 = 3.
    priority = (cr >> 2) & 0x3;

    ackRequested = KnxUtil.isBitSet(cr, 1);
    confirmError = KnxUtil.isBitSet(cr, 0);
  }

  /**
   * Extracts data from the <i>control field 2</i> of the L<sub>Data</sub> wire frame. The values for the following fields are read and written to the
   * respective fields of the instance:
   * <ul>
   * <li>{@link #DAF}</li>
   * <li>{@link #hopCount}</li>
   * <li>{@link #EFF}</li>
   * </ul>
   * 
   * @param stream - the stream to read from.
   * 
   * @throws IOException in case of I/O error.
   */
  protected final void readControlField2(InputStream stream) throws IOException {
    int cr = stream.read();
    if (cr == -1) {
      throw new IOException("EOF, no control field 2");
    }

    // destination address type
    DAF = KnxUtil.isBitSet(cr, 7);

    // Hop count is bits 4-6 and EFF is bits 0-3. For example, 0xE0 gives DAF true, hop count 6 and
    // EFF 0.
    hopCount = (cr >> 4) & 0x07;
    EFF = cr & 0x0F;
  }

  /**
   * Extract addressing fields from the passed stream and set the {@link #destination} and {@link #source} values
   */
  protected final void readAddresses(InputStream stream) throws IOException {
    int h, l;
    h = stream.read();
    l = stream.read();

    // Both bytes are read before the EOF check, so a failure in either one reports the same error.
    if (h == -1 || l == -1) {
      throw new IOException("EOF, no source");
    }

    // Big-endian: 0x11 then 0x05 gives 0x1105 (4357).
    source = (h & 0xFF) << 8 | (l & 0xFF);

    h = stream.read();
    l = stream.read();
    if (h == -1 || l == -1) {
      throw new IOException("EOF, no destination");
    }

    destination = (h & 0xFF) << 8 | (l & 0xFF);
  }

  /**
   * Composes data from the below listed fields and writes the result into the <i>control field 1</i> of the L<sub>Data</sub> wire frame as 8 bit value:
   * <ul>
   * <li>{@link #extendedFrame}</li>
   * <li>{@link #repeatOnError}</li>
   * <li>{@link #systemBroadcast}</li>
   * <li>{@link #priority}</li>
   * <li>{@link #ackRequested}</li>
   * <li>{@link #confirmError}</li>
   * </ul>
   * 
   * @param stream - the stream to write to.
   * 
   * @throws IOException in case of I/O error.
   */
  protected final void writeControlField1(OutputStream stream) throws IOException {
    byte ret;

    // The frame type, repeat and broadcast flags are written inverted
    ret = 0;
    // Writing the inverse mirrors readControlField1, so a frame read and written again keeps these
    // bits. With all flags false and priority 3 the result is 0xBC.
    ret = KnxUtil.setBit(ret, 7, !extendedFrame);
    ret = KnxUtil.setBit(ret, 5, !repeatOnError);
    ret = KnxUtil.setBit(ret, 4, !systemBroadcast);

    // The 0xC mask keeps priority to bits 2-3 even if the protected field was assigned out of
    // range.
    ret |= (priority << 2) & 0xC;

    ret = KnxUtil.setBit(ret, 1, ackRequested);
    ret = KnxUtil.setBit(ret, 0, confirmError);

    stream.write(ret);
  }

  /**
   * Composes data from the below listed fields and writes the result into the <i>control field 2</i> of the L<sub>Data</sub> wire frame as 8 bit value:
   * <ul>
   * <li>{@link #DAF}</li>
   * <li>{@link #hopCount}</li>
   * </ul>
   * 
   * <b>Note:</b> The low four bits of the field are taken from the <tt>actualFormat</tt> parameter.
   * 
   * @param stream - the stream to write to.
   * @param actualFormat - the value whose low four bits are written into the low four bits of the field.
   * 
   * @throws IOException in case of I/O error.
   */
  protected final void writeControlField2(OutputStream stream, int actualFormat) throws IOException {
    byte ret;

    // The low four bits come from actualFormat, not from EFF. With hop count 6, DAF true and
    // format 0 the byte is 0xE0. Its negative byte value does not matter, since write(int) emits
    // the low 8 bits.
    ret = (byte) (actualFormat & 0x0F);
    ret |= (hopCount << 4) & 0x70;
    ret = KnxUtil.setBit(ret, 7, DAF);

    stream.write(ret);

  }

  /**
   * The source and target addresses will be written into the passed <tt>stream</tt>. The {@link #source} - the {@link #destination} values will be used
   * one after another starting with the respective most significant byte.
   * 
   * @param stream to be written.
   */
  protected final void writeAddresses(OutputStream stream) throws IOException {
    // Most significant byte first, matching readAddresses. Bits above 16 are dropped.
    stream.write((source >> 8) & 0xFF); // Source pa: high and
    stream.write((source >> 0) & 0xFF); // low byte
    stream.write((destination >> 8) & 0xFF); // Destination address: high and
    stream.write((destination >> 0) & 0xFF); // low byte
  }

  /**
   * Copies the values of the parameter <tt>src</tt> cEMI into the current instance's fields.
   * 
   * @param src - the cEMI to be copied.
   */
  void copy(L_Data_Common src) {
    // This package-private overload does not override the protected copy(cEMI); it is only chosen
    // when the argument's static type is L_Data_Common.
    super.copy(src);

    extendedFrame = src.extendedFrame;
    repeatOnError = src.repeatOnError;
    systemBroadcast = src.systemBroadcast;
    priority = src.priority;

    ackRequested = src.ackRequested;
    confirmError = src.confirmError;
    DAF = src.DAF;
    hopCount = src.hopCount;
    EFF = src.EFF;

    source = src.source;
    destination = src.destination;
  }

  /**
   * Appends a textual representation of the common L<sub>Data</sub> fields to the passed buffer.
   * 
   * <p>
   * <b>Note:</b> The result is subject to change and should be used only for <i>debugging</i> and <i>visualisation</i> purposes.
   * 
   * @param ret - the string buffer to write into.
   */
  final StringBuffer toStringCommon(StringBuffer ret) {
    // The same buffer is returned so callers can chain further appends.
    ret.append(" extendedFrame:=");
    ret.append(extendedFrame);

    ret.append(" repeatOnError:=");
    ret.append(repeatOnError);
    ret.append(" systemBroadcast:=");
    ret.append(systemBroadcast);

    ret.append(" priority:=");
    ret.append(Priority.asString(priority));

    ret.append(" ackRequested:=");
    ret.append(ackRequested);
    ret.append(" confirmError:=");
    ret.append(confirmError);
    ret.append(" DAF:=");
    ret.append(DAF);
    ret.append(" hopCount:=");
    ret.append(hopCount);
    ret.append(" EFF:=");
    ret.append(EFF);
    ret.append(" source:=");
    ret.append(source);
    ret.append(" destination:=");
    ret.append(destination);

    return ret;
  }
}
