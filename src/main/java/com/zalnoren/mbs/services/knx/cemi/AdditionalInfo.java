/*
 * Holds the additional-information block of a cEMI frame as a slice of bytes. The block is either
 * read from a stream, which consumes a length octet and then that many bytes, or wrapped around an
 * existing array. Its contents are type-length-value records, walked by a cursor that starts on
 * the first record; the accessors read the record under the cursor. reset returns the cursor to
 * the start, and findType searches forward from it. write emits the length octet followed by the
 * slice, the reverse of the stream constructor.
 */
package com.zalnoren.mbs.services.knx.cemi;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.NotSupportedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class represents a cEMI Additional Info data structure.
 * This implementation provides the reading and writing functionality
 * and iteration over the contained elements.
 * <p>
 * The <b>Length</b> in this data structure is the length of the Additional Information.
 */
public final class AdditionalInfo {

	/**
	 * Shared empty array for blocks read with length 0, so no allocation is needed for them.
	 */
	private static byte[] EMPTY_ARRAY = new byte[0]; 
	
	public static final byte PL_MEDIUM_INFORMATION = 0x01;

	public static final byte RF_MEDIUM_INFORMATION = 0x02;

	public static final byte BUSMONITOR_STATUS = 0x03;
	public static final byte TIMESTAMP_RELATIVE = 0x04;
	public static final byte TIME_DELAY_UNTIL_SENDING = 0x05;

	//Additional Information extensions are not implemented
	public static final byte ESC_CODE = (byte) 0xff;
	
	private byte[] data;
	/**
	 * offset and length mark the info bytes within data. cursor is the absolute index of the
	 * current record's type octet and starts at offset.
	 */
	private int offset, length, cursor;

	public AdditionalInfo(InputStream stream) throws IOException {
		cursor = offset = 0;
		// read returns 0..255 or -1, so the length is unsigned here.
		length = stream.read();
		if (length == -1) {
			throw new IOException("EOF reached, no additional info length");
		} else if (length == (ESC_CODE & 0xff)) {
			throw new NotSupportedException("Additional Information extensions are not supported");
		}
		if (length > 0) {
			data = new byte[length];
			// A single read must deliver every byte; a shorter result throws.
			int i = stream.read(data);
			if (i == -1) {
				throw new IOException("EOF reached, no additional info");
			} else if (i != length) {
				throw new IOException("Not enough bytes for additional info");
			}
		} else {
			// length == 0
			data = EMPTY_ARRAY;
		}
	}
	
	/**
	 * This is equal to:
	 * <code>this(src, 0, src.length)</code>
	 */
	public AdditionalInfo(byte[] src) {
		this(src, 0, src.length);
	}

	/**
	 * If the given offset and length are correct,
	 * than the data are correct and can be read and processed. 
	 */
	public AdditionalInfo(byte[] src, int offset, int len) {
		// Wraps the caller's array without copying. length counts only the info bytes starting at
		// offset, with no length octet in front.
		this.data = src;
		this.offset = offset;
		this.length = len;
		cursor = offset;
	}

	public int getLength() {
		return length;
	}
	
	public boolean hasNext() {
		// The next record starts after the type octet, the length octet and the current info. E.g.
		// with bytes 04 02 AA BB 03 01 CC and length 7, the cursor at 0 gives 4, which is below 7,
		// so another record exists.
		int i = cursor + 2/*Info-Type, Info-Length*/ + getInfoLength();
		return (length >= 2) && (i < offset + length);
	}

	public void reset() {
		cursor = offset;
	}

	/**
	 * Reads the next element in the stream and increments the internal
	 * position pointer. In case there is no next element an IndexOutOfBoundsException
	 * will be thrown.<br> 
	 * The following methods will refer to that
	 * reading data.
	 * @return The Info-Type of the next element
	 */
	public int next() {
		if (!hasNext()) {
			throw new IndexOutOfBoundsException();
		}

		/*
		Info-Type: 1 octet
		Info-Length: 1 octet
		Info: n octets
		*/
		cursor += 2 /*Info-Type, Info-Length*/ + getInfoLength();
		return getInfoType();
	}

	/**
	 * Returns the Info-Type of the current element, which is read.<br>
	 * You must call {@link #next()} first, to get the next item.
	 * Before that may return invalid values. 
	 */
	public int getInfoType() {
		// Returns the signed octet, so ESC_CODE and any type of 0x80 or more come back negative.
		return cursor < data.length ? data[cursor + 0] : -1;
	}

	/**
	 * Returns the offset in the byte array, which points to the
	 * beginning of the Info field .<br>
	 * You must call {@link #next()} first, to get the next item.
	 * Before that may return invalid values. 
	 */
	public int getInfoOffset() {
		return cursor + 2;
	}

	/**
	 * Returns the Info-Length of the current element, which is read. 
	 */
	public int getInfoLength() {
		// Yields 0 when the length octet lies past the array, instead of throwing.
		return (cursor + 1 < data.length) ? data[cursor + 1] : 0;
	}

	/**
	 * Reads an octet from the info with given offset, but not further the cursor.
	 * @param offset The offset in the total Info field, so 0 is the first Info octet and 1 means second
	 * @return The octet value from the Info field
	 * @throws IndexOutOfBoundsException if the offset is outside the length
	 * of the current element to be read. 
	 */
	public int getInfoByte(int offset) {
		if (offset < 0 || offset >= getInfoLength()) {
			throw new IndexOutOfBoundsException("The offset is outside the range of the current element");
		}
		// The offset is relative to the current record's info; e.g. getInfoByte(1) on the
		// example's first record returns 0xBB as a signed byte, -69.
		return data[getInfoOffset() + offset];
	}

	/**
	 * @param type The Info-Type to be searched.
	 * @return The searched type or -1 if not found 
	 */
	public int findType(int type) {
		// Checks the current record first and does not reset. It leaves the cursor on the match,
		// or on the last record when none matches.
		while (type != getInfoType() && hasNext()) {
			next();
		}
		return type != getInfoType() ? -1 : type;
	}
	
	public void write(OutputStream out) throws IOException {
		/*
			Additional-Info-Length: 1 octet
				The Additional Information field starts with the Additional-Info-Length field
				that contains the count of following octets for additional information.
			Additional Information: n octets
				More than one type of additional information supported
				Parts are specified by the Info-Type and their respective valid length field
		 */
		out.write(length);
		if (length > 0) {
			out.write(data, offset, length);
		}
	}

	public static String typeAsString(int type) {
		switch (type) {
		case PL_MEDIUM_INFORMATION:
			return "PL_MEDIUM_INFORMATION";
		case RF_MEDIUM_INFORMATION:
			return "RF_MEDIUM_INFORMATION";
		case BUSMONITOR_STATUS:
			return "BUSMONITOR_STATUS";
		case TIMESTAMP_RELATIVE:
			return "TIMESTAMP_RELATIVE";
		case TIME_DELAY_UNTIL_SENDING:
			return "TIME_DELAY_UNTIL_SENDING";
		case ESC_CODE:
			return "ESC_CODE";
		}
		return "Uknown Additional Info ID 0x" + Integer.toHexString(type);
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("AI::[");

		buffer.append(" length:=");
		buffer.append(length);

		buffer.append(" data:=");
		KnxUtil.toHex(buffer, data, offset, length);

		buffer.append(" ]");
		return buffer.toString();
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The offset joins the hash because equals also requires equal offsets.
		result = prime * result + KnxUtil.hashCode(data, offset, length);
		result = prime * result + length;
		result = prime * result + offset;
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final AdditionalInfo other = (AdditionalInfo) obj;
		if (this.length != other.length) {
			return false;
		}
		if (this.offset != other.offset) {
			return false;
		}
		// The offsets are already known to be equal, so this.offset serves for both arrays.
		if (!KnxUtil.equals(this.data, this.offset, other.data, this.offset, length)) {
			return false;
		}
		return true;
	}

}
