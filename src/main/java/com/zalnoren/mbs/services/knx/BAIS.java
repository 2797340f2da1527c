/*
 * Provides a pooled, unsynchronized InputStream over a slice of a byte array. The static get
 * method takes an instance from a shared pool, points it at the caller's array, and sets the read
 * position to offset and the end to offset plus length, capped at the array size. The read, skip
 * and available methods then advance or report pos against count. The class also acts as the
 * pool's ObjectCreator, whose getInstance builds fresh streams. Closing clears the fields and
 * hands the instance back to the pool, so a stream must not be touched after close.
 */
package com.zalnoren.mbs.services.knx;

import com.zalnoren.util.pool.ObjectCreator;
import com.zalnoren.util.pool.ObjectPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class is the <b>R</b>eusable <b>B</b>yte <b>A</b>rray <b>I</b>nput <b>S</b>tream.
 * It only reads from a byte array where <tt>mark/reset</tt> is not supported.
 * This class has two main purposes:
 * <ol>
 * <li>
 * reuse pooled input streams so no new input stream will be created
 * on each read of a byte array
 * </li>
 * <li>
 * avoid the synchronizing, performed by the {@link java.io.ByteArrayInputStream}
 * </li>
 * </ol>
 * Instances are obtained by the static method {@link #get(byte[], int, int)}.
 * Please do not forget to call {@link #close()} on this stream,
 * otherwise the instance won't be returned back to the pool and will be garbage collected,
 * which would not be so effective in memory perspective, because a new instance will
 * be created after repeated calls of <tt>get</tt>.
 */
final class BAIS extends InputStream implements ObjectCreator {

	/**
	 * Shared by every stream; the BAIS built here is passed to the pool as its creator.
	 */
	private static ObjectPool pool = new ObjectPool(new BAIS(), 2, 2);
	private byte[] data;
	private int count;
	private int pos;

	private BAIS() {
	}

	public int read() throws IOException {
		// Masking with 0xff maps signed bytes to 0..255, so -1 stays reserved for end of stream;
		// e.g. byte 0xF0 reads as 240, not -16.
		return (pos < count) ? (data[pos++] & 0xff) : -1;
	}

	public int read(byte[] b, int off, int len) {
		if (b == null) {
			throw new NullPointerException();
		} else if ((off < 0) || (len < 0) || (len > b.length - off)) {
			throw new IndexOutOfBoundsException();
		}
		if (pos >= count) {
			return -1;
		}
		// Clamps the request to the bytes left: with pos 8, count 10 and len 5, only 2 bytes are
		// copied and 2 is returned.
		if (pos + len > count) {
			len = count - pos;
		}
		// Reached only when len was 0, since pos below count makes the clamped length positive
		// otherwise.
		if (len <= 0) {
			return 0;
		}
		System.arraycopy(data, pos, b, off, len);
		pos += len;
		return len;
	}

	public long skip(long n) {
		// A skip past the end is clamped to the bytes left; a negative n stays negative, returns 0
		// and leaves pos unchanged.
		if (pos + n > count) {
			n = count - pos;
		}
		if (n < 0) {
			return 0;
		}
		pos += n;
		return n;
	}
	
	public int available() {
		return count - pos;
	}

	public Object getInstance() throws Exception {
		return new BAIS();
	}

	public void close() throws IOException {
		// Fields are cleared before release so the pooled instance drops its reference to the
		// caller's array and reads as empty.
		data = null;
		pos = 0;
		count = 0;
		pool.releaseObject(this);
	}

	static BAIS get(byte[] data, int offset, int length) {
		BAIS stream = (BAIS) pool.getObject();
		stream.data = data;
		// The end is offset plus length, capped at the array size; e.g. a 10-byte array with
		// offset 4 and length 20 gives count 10.
		stream.count = Math.min(offset + length, data.length);
		stream.pos = offset;
		return stream;
	}
}
