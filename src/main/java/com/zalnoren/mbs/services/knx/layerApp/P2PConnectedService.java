/*
 * Runs connection-oriented request/response exchanges with remote KNX devices over a DataLink,
 * keeping one P2PConnection per remote address in a shared Vector guarded by its own monitor. Each
 * public A_ method packs its arguments into an APCI code plus data bytes, calls T_Data_Connected,
 * then validates and unpacks the response frame. T_Data_Connected opens the connection if needed
 * and sends through P2PConnection.request. It then blocks on the connection's sync monitor until
 * handleEvent stores a response or RES_TIMEOUT_MILLIS passes. Incoming frames enter through
 * handleEvent(Event), are filtered by topic, originating link and isConnected, and go to the
 * connection whose address equals the frame's source.
 */
package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.layerData.DataLink;
import com.zalnoren.util.ref.Log;
import com.zalnoren.util.time.Time;

import java.io.IOException;
import java.util.Vector;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Represents the KNX Transport Layer Connection Oriented (point-to-point) communication.
 * 
 */
public class P2PConnectedService implements EventHandler {

	/**
	 * Default TTL (time-to-live) for connections, in milliseconds.
	 */
	private static final int CON_TIMEOUT_MILLIS = 6000;
	/**
	 * Connection ACK-s must be returned by the remote partner till this number
	 * of milliseconds elapses.
	 */
	private static final int ACK_TIMEOUT_MILLIS = 2000;
	/**
	 * After a remote partner is addressed, response should be received from it
	 * in the range of this number of milliseconds.
	 */
	private static final int RES_TIMEOUT_MILLIS = 3000;

	/**
	 * Data link used to send frames; only frame events coming from this link
	 * are handled.
	 */
	final DataLink link;
	/**
	 * Logger
	 */
	private final Log log;
	/**
	 * Maintains the specified point-to-point connections, contains objects of
	 * type P2PConnection.
	 */
	private Vector connections = new Vector(5);
	/**
	 * The number of milliseconds after which a connection will disconnect, if
	 * not having any activity.
	 */
	private int connectionTTL = CON_TIMEOUT_MILLIS;
	/**
	 * The amount of milliseconds each connection will wait for an ACK of a data
	 * package, before considering the data transfer aborted and dropping the
	 * connection.
	 */
	private int connectionAckTimeout = ACK_TIMEOUT_MILLIS;

	/**
	 * Creates new instance of P2PConnectedService, and allows on-the-fly
	 * configuration of the new instance.
	 * 
	 * @param link
	 *            KNX Data Link layer
	 * @param connectionTTL
	 *            time-to-live for connections, activity within this period has
	 *            to happen or connection will be terminated, in milliseconds
	 * @param connectionAckTimeout
	 *            amount of time to wait for ACK receipt
	 * @param log
	 *            Logger
	 */
	public P2PConnectedService(DataLink link, int connectionTTL, int connectionAckTimeout, Log log) {
		this.link = link;

		this.connectionTTL = connectionTTL;
		this.connectionAckTimeout = connectionAckTimeout;

		// A null log is replaced by a Log built with a null BundleContext, so later log calls here
		// and in every P2PConnection created by getConnection need no null check.
		this.log = (log != null) ? log : new Log((BundleContext)null);
	}

	/**
	 * Creates new instance of P2PConnectedService with the default TTL and ACK
	 * timeout.
	 * 
	 * @param link
	 *            KNX Data Link layer
	 * @param log
	 *            Logger
	 */
	public P2PConnectedService(DataLink link, Log log) {
		// Delegates with CON_TIMEOUT_MILLIS (6000 ms) and ACK_TIMEOUT_MILLIS (2000 ms).
		this(link, CON_TIMEOUT_MILLIS, ACK_TIMEOUT_MILLIS, log);
	}

	/**
	 * TTL (time-to-live) for this connection.
	 * 
	 * @return the number of milliseconds after which a connection will
	 *         disconnect, if not having any activity
	 */
	public final int getConnectionTTL() {
		return this.connectionTTL;
	}

	/**
	 * Sets the new TTL (time-to-live) for this connection, after which it will
	 * disconnect if not having any activity. <br>
	 * Connections will be created with this TTL.
	 * 
	 * @param ttlMillis given in milliseconds
	 */
	public final void setConnectionTTL(int ttlMillis) {
		// The new value reaches only connections created afterwards by getConnection; an existing
		// P2PConnection keeps the TTL it was built with, because that field is final there.
		this.connectionTTL = ttlMillis;
	}

	/**
	 * The amount of milliseconds each connection will wait for an ACK of a data
	 * package, before considering the data transfer aborted and dropping the
	 * connection.
	 * 
	 * @return the number of milliseconds the connection will wait for an ACK
	 */
	public final int getConnectionAckTimeout() {
		return this.connectionAckTimeout;
	}

	/**
	 * Sets the new amount of milliseconds each connection will wait for an ACK
	 * of a data package, before considering the data transfer aborted and
	 * dropping the connection.
	 * 
	 * @param ackTimeout the number of milliseconds the connection will wait for
	 *        an ACK
	 */
	public final void setConnectionAckTimeout(int ackTimeout) {
		// As with the TTL, only connections created after this call use the new timeout.
		this.connectionAckTimeout = ackTimeout;
	}

	/**
	 * This service is used by a client to read a number of bytes from a remote
	 * A/D converter. The APDU transmitted includes a parameter with the channel
	 * number of the converter that shall be read.
	 * 
	 * @param destination the destination to be addressed, an integer without
	 *        taking in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param channel an integer designating the specific channel number
	 * @param count an integer specifying the number of samples that the client
	 *        wishes to read at this time
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return <p>
	 *         integer representing the <b>value<b><BR>
	 *         range: 0x0000 - 0xFFFF
	 *         </p>
	 *         <p>
	 *         raw data: <BR>
	 *         |0|0|0|5|channel number|0|0| (parameter)<BR>
	 *         |0|1|0|0|0|0|channel number|value hi| (response data)<BR>
	 *         |value low| r</b>aw data
	 *         </p>
	 * @throws IOException if an invalid response or no response is received
	 * @throws InterruptedException
	 */
	public final int A_ADC_Read(int destination, int priority, int channel, int count,
			boolean waitResponse) throws IOException, InterruptedException {
		// The channel is masked to 6 bits and OR-ed into the APCI, and only the low byte of count
		// is sent as the single data byte; e.g. channel 5 and count 3 give APCI 0x185 and data
		// {0x03}, while channel 70 would be reduced to 70 & 0x3F = 6.
		L_Data_cEMI frame = T_Data_Connected(destination, priority, APCI.ADC_READ
				| (channel & 0x3F), new byte[] {(byte)(count & 0xFF)}, waitResponse);

		// retrieve and verify the response
		int apci = frame.getAPCI();
		// A response is accepted when any bit of 0x1C0 is set in its APCI and its low 6 bits
		// repeat the requested channel; the first data byte carries the count actually read, where
		// 0 is treated as an error.
		byte[] data = frame.getDataLong();

		// validate response apci code
		if (0 == (apci & 0x1C0)) {
			throw new IOException("Invalid APCI code in response");
		}
		int chan = (apci & 0x3F);
		if (chan != channel) {
			throw new IOException("Invalid channel number in response data");
		}
		// The count parameter is overwritten with the returned count, which is only tested for
		// zero; the result does not depend on it.
		count = data[0] & 0xFF;

		if (count == 0) {
			throw new IOException("The returned zero for read count, which is error");
		}

		// The value is taken by KnxUtil.read2 starting at data[1], right after the count byte.
		return KnxUtil.read2(data, 1);
	}

	/**
	 * Used by a client to read an arbitrary number of bytes from a remote
	 * memory block of up to 15 bytes.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param count an integer specifying the number of bytes of data expected
	 *        from the remote partner, only the lowest 4 bits are used
	 * @param startAddress an integer containing the address of the remote memory
	 *        block to read <BR>
	 *        range: 0x0000 - 0xFFFF
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return recipient response, data requested as byte[]
	 * @throws IOException if an invalid response is received
	 * @throws InterruptedException
	 *         <p>
	 *         <b>raw data:</b> <br>
	 *         |(start address)|(start address)| (parameter)<BR>
	 *         |(count)| (parameter)<BR>
	 *         |0(memory address)|(response data)MSB (response data) LSB |<BR>
	 *         |(response data)| response data
	 *         </p>
	 */
	public final byte[] A_Memory_Read(int destination, int priority, int count, int startAddress,
			boolean waitResponse) throws IOException, InterruptedException {
		// The APCI is 0x200 with the low 4 bits of count, so a count above 15 wraps (17 becomes
		// 1); the two data bytes are the start address, high byte first, e.g. 0x1234 sends {0x12,
		// 0x34}.
		L_Data_cEMI frame = T_Data_Connected(destination, priority, APCI.MEMORY_READ
						| (count & 0x0F), new byte[] {
						(byte)((startAddress >> 8) & 0xFF), (byte)((startAddress >> 0) & 0xFF)},
				waitResponse);

		// retrieve and verify the response
		int apci = frame.getAPCI();
		// Expected response: an APCI with a bit of 0x240 set and a non-zero byte count in its low
		// 4 bits, then data holding the 2-byte echoed address followed by exactly that many bytes.
		byte[] data = frame.getDataLong();

		// validate response apci code
		if (0 == (apci & 0x240)) {
			throw new IOException("Invalid APCI code in response");
		}
		// extract response count from APCI
		count = apci & ~0x240 & 0x0F;

		if (count == 0) {
			throw new IOException("The remote device reported error, length = 0");
		}
		// For example a reported count of 4 requires a data array of 6 bytes.
		if (count != data.length - 2) {
			throw new IOException("Invalid length of response data");
		}
		// The echoed address is compared with startAddress exactly as the caller passed it.
		int address = KnxUtil.read2(data, 0);
		if (address != startAddress) {
			throw new IOException("The returned memory address doesn't match the request");
		}

		// Copies the payload after the two address bytes; the returned length is the count
		// reported by the remote device, which may be smaller than the count requested.
		byte[] buff = new byte[count];
		System.arraycopy(data, 2, buff, 0, count);
		return buff;
	}

	/**
	 * Used by a client to write data to a remote memory.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param startAddress an integer containing the address of the remote memory
	 *        block to which write <BR>
	 *        range: 0x0000 - 0xFFFF
	 * @param count an integer specifying the number of bytes of data being sent
	 * @param data a byte array with all bytes to be transfered
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @throws IOException if the request fails or no response is received
	 * @throws InterruptedException
	 *         <p>
	 *         <b>raw data:</b> <br>
	 *         |(start address)|(start address)| (parameter)<BR>
	 *         |(count)| (parameter)<BR>
	 *         |MSB (data)|  (data)|<BR>
	 *         |  (data)|   LSB (data)
	 *         </p>
	 */
	public final void A_Memory_Write(int destination, int priority, int startAddress, int count,
			byte[] data, boolean waitResponse) throws IOException, InterruptedException {
		// Only the low 4 bits of count go into the APCI, while param is sized from the full count:
		// two address bytes, high first, then the data.
		int apci = APCI.MEMORY_WRITE | (count & 0x0F);

		byte[] param = new byte[count + 2];
		param[0] = (byte)((startAddress >> 8) & 0xFF);
		param[1] = (byte)((startAddress >> 0) & 0xFF);
		// Copies at most count bytes; when data is shorter, the remaining parameter bytes stay
		// zero, e.g. count 4 with a 2-byte array sends the address plus {d0, d1, 0, 0}.
		System.arraycopy(data, 0, param, 2, count < data.length ? count : data.length);

		// The response frame is discarded; the method returns once T_Data_Connected has received a
		// response from the destination, whatever its contents.
		T_Data_Connected(destination, priority, apci, param, waitResponse);
	}

	/**
	 * Used by a client to read an arbitrary number of bytes from a remote user
	 * memory block.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param startAddress an integer containing the address of the remote memory
	 *        block that should be read
	 * @param count an integer specifying the number of bytes to be read
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return bytes read from the remote memory
	 * @throws IOException if an invalid response is received
	 * @throws InterruptedException
	 */
	public final byte[] A_UserMemory_Read(int destination, int priority, int startAddress,
			int count, boolean waitResponse) throws IOException, InterruptedException {
		// prepare the parameter for request creation
		int apci = APCI.USERMEMORY_READ;
		// Three request bytes: the low 4 bits of count, then the start address high and low byte;
		// e.g. count 8 at 0x0100 gives {0x08, 0x01, 0x00}.
		byte[] data = new byte[] {
				(byte)(count & 0x0F), (byte)((startAddress >> 8) & 0xFF),
				(byte)((startAddress >> 0) & 0xFF)};

		L_Data_cEMI frame = T_Data_Connected(destination, priority, apci, data, waitResponse);

		// retrieve and verify the response
		int asdu = frame.getAPCI();
		// data is reused for the response, which must carry APCI 705 exactly, a count in the low 4
		// bits of data[0], the echoed address in data[1..2] and then exactly count payload bytes,
		// e.g. count 5 needs an 8-byte array.
		data = frame.getDataLong();

		// validate response apci code
		if (asdu != APCI.USERMEMORY_RESPONSE) {
			throw new IOException("Invalid APCI code in response");
		}
		// read response adu length from response
		count = data[0] & 0x0F;

		if (count == 0) {
			throw new IOException("The remote device reported error, length = 0");
		}
		if (count != data.length - 3) {
			throw new IOException("Invalid length of response data");
		}
		int address = KnxUtil.read2(data, 1);
		if (address != startAddress) {
			throw new IOException("The returned memory address doesn't match the request");
		}

		byte[] buff = new byte[count];
		// The payload starts at offset 3, after the count byte and the two address bytes.
		System.arraycopy(data, 3, buff, 0, count);
		return buff;
	}

	/**
	 * Used by a client to write data to a user memory location. The APDU
	 * transmitted includes the address and all data.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param startAddress an integer containing the address of the user memory
	 *        where the data has to be written at the remote destination
	 * @param count an integer specifying the number of bytes of data
	 * @param data data to be written into remote user memory
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @throws IOException if the request fails or no response is received
	 * @throws InterruptedException
	 */
	public final void A_UserMemory_Write(int destination, int priority, int startAddress,
			int count, byte[] data, boolean waitResponse) throws IOException, InterruptedException {
		// prepare the parameter for request creation
		int apci = APCI.USERMEMORY_WRITE;

		// Unlike A_UserMemory_Read, the first byte holds the whole low byte of count rather than 4
		// bits; the address follows high byte first and the data starts at offset 3.
		byte[] param = new byte[count + 3];
		param[0] = (byte)(count & 0xFF);
		param[1] = (byte)((startAddress >> 8) & 0xFF);
		param[2] = (byte)((startAddress >> 0) & 0xFF);
		// As in A_Memory_Write, at most count bytes are copied and any missing bytes stay zero.
		System.arraycopy(data, 0, param, 3, count < data.length ? count : data.length);

		// The response is awaited and its source checked, but its content is not used.
		T_Data_Connected(destination, priority, apci, param, waitResponse);
	}

	/**
	 * This service is used to read the manufacturer information from
	 * the remote destination.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority of the request to be performed
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return response data as byte array
	 * @throws IOException if the request fails or no response is received
	 * @throws InterruptedException
	 */
	public final byte[] A_UserManufacturerInfo_Read(int destination, int priority,
			boolean waitResponse) throws IOException, InterruptedException {
		// retrieve the response
		return T_Data_Connected(destination, priority, APCI.USERMANUFACTURER_READ, new byte[0],
				waitResponse).getDataLong();
	}

	/**
	 * This service is used to restart a remote device. This is a special case
	 * of T_Data_Connected - no response frame is awaited after the request is
	 * sent.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority of the request to be performed
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @throws IOException if the request fails
	 * @throws InterruptedException
	 */
	public final void A_Restart(int destination, int priority, boolean waitResponse) throws IOException,
			InterruptedException {
		// Passes expectResponse false, so the call returns as soon as request reports the frame
		// acknowledged, without waiting for or checking any response frame.
		T_Data_Connected(destination, priority, APCI.RESTART, new byte[0], waitResponse, false);
	}

	/**
	 * This service is used to request a master reset of the remote device.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority of the request to be performed
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @param mode first data byte of the request
	 * @param descType second data byte of the request
	 * @throws IOException if the request fails or no response is received
	 * @throws InterruptedException
	 */
	public final void A_Master_Reset(int destination, int priority, boolean waitResponse, byte mode,
			byte descType) throws IOException, InterruptedException {
		// mode and descType are sent unchanged as the two data bytes; the response is awaited and
		// its source checked, but its content is discarded.
		byte[] data = new byte[] {mode, descType};
		T_Data_Connected(destination, priority, APCI.MASTER_RESET, data, waitResponse);
	}

	/**
	 * This service is used by a client to authorize a remote destination to
	 * perform actions that require a certain level of authorization.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param key a 32-bit number
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return the level of access, which can be granted by the authorized
	 *         recipient of this request
	 * @throws IOException if the request fails or no response is received
	 * @throws InterruptedException
	 */
	public final int A_Authorize_Request(int destination, int priority, int key,
			boolean waitResponse) throws IOException, InterruptedException {
		// Five data bytes: a reserved zero byte and the 32-bit key, most significant byte first,
		// e.g. key 0x11223344 gives {0x00, 0x11, 0x22, 0x33, 0x44}.
		byte[] data = new byte[] {
		// reserved
				(byte)0x00,
				// key
				(byte)((key >> 24) & 0xFF), (byte)((key >> 16) & 0xFF), (byte)((key >> 8) & 0xFF),
				(byte)((key >> 0) & 0xFF)};
		// retrieve the response
		data = T_Data_Connected(destination, priority, APCI.AUTHORIZE_REQUEST, data,
				waitResponse).getDataLong();
		// Returns the first response data byte as an unsigned value 0..255; nothing else in the
		// response is checked.
		return data[0] & 0xFF;
	}

	/**
	 * This service is used by a client to provide a remote partner with the
	 * needed password/key to grant a certain level of authorization.
	 * 
	 * @param destination the address to be addressed, an integer without taking
	 *        in consideration the spit in sub-parts
	 * @param priority the priority of the request to be performed
	 * @param level for which a password is provided
	 * @param key - a 32 bits number
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return the actually granted level
	 * @throws IOException if the request fails or no response is received
	 * @throws InterruptedException
	 *         <p>
	 *         raw data: <br>
	 *         |(level)| (parameter)<br>
	 *         |(password)| (parameter)
	 *         </p>
	 */
	public final int A_Key_Write(int destination, int priority, int level, int key,
			boolean waitResponse) throws IOException, InterruptedException {
		// Same layout as A_Authorize_Request except that the first byte is the low byte of level,
		// e.g. level 3 with key 0x11223344 gives {0x03, 0x11, 0x22, 0x33, 0x44}.
		byte[] data = new byte[] {
				// level
				(byte)(level & 0xFF),
				// key
				(byte)((key >> 24) & 0xFF), (byte)((key >> 16) & 0xFF), (byte)((key >> 8) & 0xFF),
				(byte)((key >> 0) & 0xFF)};
		// retrieve the response
		data = T_Data_Connected(destination, priority, APCI.KEY_WRITE, data, waitResponse)
				.getDataLong();
		// The first response data byte is returned unsigned, 0..255.
		return data[0] & 0xFF;
	}

	/**
	 * Sends data to a remote partner over a point-to-point connection, opening
	 * the connection if needed, and waits for the response.
	 * 
	 * @param address the individual address of the remote partner
	 * @param priority the priority of the request to be performed
	 * @param apci service code
	 * @param data the data of the frame
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return response frame
	 * @throws IOException if an error occurs or no response is received within
	 *         the response time-out
	 * @throws InterruptedException
	 */
	public final L_Data_cEMI T_Data_Connected(int address, int priority, int apci, byte[] data,
			boolean waitResponse) throws IOException, InterruptedException {
		// The public variant always waits for a response frame.
		return T_Data_Connected(address, priority, apci, data, waitResponse, true);
	}
	
	/**
	 * Sends data to a remote partner over a point-to-point connection, opening
	 * the connection if needed.
	 * 
	 * @param address the individual address of the remote partner
	 * @param priority the priority of the request to be performed
	 * @param apci service code
	 * @param data the data of the frame
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @param expectResponse if a response frame should be awaited
	 * @return response frame or <code>null</code> if <code>expectResponse</code>
	 *         is <code>false</code>
	 * @throws IOException if an error occurs or no response is received within
	 *         the response time-out
	 * @throws InterruptedException
	 */
	private final L_Data_cEMI T_Data_Connected(int address, int priority, int apci, byte[] data,
			boolean waitResponse, boolean expectResponse) throws IOException, InterruptedException {
		// getConnection with createNew true never returns null; an unopened or expired connection
		// is opened here, and connect returns at once if another thread opened it in the meantime.
		P2PConnection con = getConnection(address, true);
		if (!con.isAlive()) {
			// not having connection to the destination, then connect to it
			con.connect();
		}
		L_Data_cEMI responseFrame;
		// Holding con.sync serializes requests to the same address, because con.frame and
		// con.responseFrame are reused by every request; handleEvent assigns responseFrame and
		// then takes this monitor to notify.
		synchronized (con.sync) {
			// reset the members of the connection frame
			con.frame.reset();
			// The frame is rebuilt on every call: message code L_Data_req, DAF false, and the
			// caller's destination, priority, ack flag, APCI and data.
			con.frame.setMessageCode(MessageCodes.L_Data_req);
			con.frame.setDAF(false);
			con.frame.setDestination(address);
			con.frame.setPriority(priority);
			con.frame.setAckRequested(waitResponse);
			con.frame.setAPCI(apci);
			con.frame.setDataLong(data);

			// will be not null when a response is received
			con.responseFrame = null;
			// send the request
			con.request(con.frame);

			// reception of frames will fill the responseFrame
			if (!expectResponse){
				//response is not expected...
				return null;
			}

			// responseFrame was cleared before the request, so only a frame stored after that
			// point counts. request blocks until the ACK, so the response may already be present;
			// otherwise the wait lasts until a response is stored or RES_TIMEOUT_MILLIS (3000 ms)
			// have passed. A wake-up without a response, such as the late notify for the previous
			// request's response, waits again for the time left; then responseFrame is taken.
			long timeLeft = RES_TIMEOUT_MILLIS, end = Time.getTick() + RES_TIMEOUT_MILLIS;
			while (con.responseFrame == null && timeLeft > 0) {
				// no response is yet received, let's wait for any incoming frame
				con.sync.wait(timeLeft);
				timeLeft = end - Time.getTick();
			}
			responseFrame = con.responseFrame;
		}
		// A null here means no response arrived before the wait ended and is reported as
		// IOException; the connection itself stays open.
		if (responseFrame == null) {
			throw new IOException("Unable to receive response");
		}
		// The response source must equal the requested address; a mismatch is reported with both
		// addresses in the message.
		if (responseFrame.getSource() != con.frame.getDestination()) {
			throw new IOException("Invalid response, coming from address "
					+ responseFrame.getSource() + " but should come from "
					+ con.frame.getDestination());
		}
		return responseFrame;
	}
	
	/**
	 * Sends short data to a remote partner over a point-to-point connection,
	 * opening the connection if needed, and waits for the response.
	 * 
	 * @param address the individual address of the remote partner
	 * @param priority the priority of the request to be performed
	 * @param apci service code
	 * @param data the short data of the frame
	 * @param waitResponse if acknowledgment is requested for the sent frame
	 * @return response frame
	 * @throws IOException if an error occurs or no response is received within
	 *         the response time-out
	 * @throws InterruptedException
	 */
	public final L_Data_cEMI T_Data_Connected(int address, int priority, int apci, int data,
				boolean waitResponse) throws IOException, InterruptedException {
			// Same sequence as the long-data variant, except that the value goes through
			// setDataShort and a response is always awaited.
			P2PConnection con = getConnection(address, true);
			if (!con.isAlive()) {
				// not having connection to the destination, then connect to it
				con.connect();
			}
			L_Data_cEMI responseFrame;
			synchronized (con.sync) {
				// reset the members of the connection frame
				con.frame.reset();
				con.frame.setMessageCode(MessageCodes.L_Data_req);
				con.frame.setDAF(false);
				con.frame.setDestination(address);
				con.frame.setPriority(priority);
				con.frame.setAckRequested(waitResponse);
				con.frame.setAPCI(apci);
				con.frame.setDataShort(data);

				// will be not null when a response is received
				con.responseFrame = null;
				// send the request
				con.request(con.frame);

				// reception of frames will fill the responseFrame; as above, a wake-up without a
				// response waits again until RES_TIMEOUT_MILLIS have passed
				long timeLeft = RES_TIMEOUT_MILLIS, end = Time.getTick() + RES_TIMEOUT_MILLIS;
				while (con.responseFrame == null && timeLeft > 0) {
					// no response is yet received, let's wait for any incoming frame
					con.sync.wait(timeLeft);
					timeLeft = end - Time.getTick();
				}
				responseFrame = con.responseFrame;
			}
			// As above, no stored response means an IOException.
			if (responseFrame == null) {
				throw new IOException("Unable to receive response");
			}
			if (responseFrame.getSource() != con.frame.getDestination()) {
				throw new IOException("Invalid response, coming from address "
						+ responseFrame.getSource() + " but should come from "
						+ con.frame.getDestination());
			}
			return responseFrame;
		}

	/**
	 * Closes all active connections.
	 */
	public final void closeConnections() {
		// The connections monitor is held for the whole loop, so getConnection and closeConnection
		// wait while each disconnect sends its frame through the data link.
		synchronized (connections) {
			for (int i = connections.size() - 1; i >= 0; i--) {
				P2PConnection pc = (P2PConnection)connections.elementAt(i);
				try {
					// A failure on one partner is logged and the loop continues with the rest.
					pc.disconnect();
				}
				catch (Throwable thr) {
					log.warning("[P2PConnectedService] Failed to disconnect from address "
							+ KnxUtil.toString(pc.address, KnxUtil.ADDRESS3, '.', false), thr);
				}
			}
			// All entries are dropped even when their disconnect failed, so later requests create
			// fresh P2PConnection objects.
			connections.removeAllElements();
		}
	}

	/**
	 * Closes connection with the remote partner at specified address.
	 * 
	 * @param address KNX address of the remote partner
	 */
	public final void closeConnection(int address) {
		// Lookup without creation, which also prunes expired connections to other addresses; an
		// unknown address is a no-op.
		P2PConnection con = getConnection(address, false);
		if (con != null) {
			try {
				// disconnect sends a frame only if the connection is still alive. The entry is
				// removed only when disconnect returns normally; if it throws, the failure is
				// logged and the entry stays in the list.
				con.disconnect();
				synchronized (connections) {
					connections.remove(con);
				}
			}
			catch (Throwable thr) {
				log.warning("[P2PConnectedService] Failed to disconnect from address "
						+ KnxUtil.toString(address, KnxUtil.ADDRESS3, '.', false), thr);
			}
		}
	}

	/**
	 * Frame was received, handle it as connected, if applicable.
	 * 
	 * @param frame incoming frame that was dispatched via this service
	 */
	public final void handleEvent(cEMI frame) {
		// Only L_Data frames passing isConnected are processed, and only for an existing
		// connection to the frame's source; frames from unknown partners never create a
		// connection.
		if (frame instanceof L_Data_cEMI) {
			L_Data_cEMI frameNew = (L_Data_cEMI)frame;
			if (isConnected(frameNew)) {
				// frame has individual destination and a P2P TPCI code
				P2PConnection con = getConnection(frameNew.getSource(), false);
				// dataEvent handles the transport part (connect, disconnect, ACK, negative ACK,
				// sequence check and confirmation) and returns true only for an in-sequence data
				// frame with message code L_Data_ind, which is then stored as the response.
				if (con != null && con.dataEvent(frameNew)) {
					if (log.getDebug()) {
						log.debug("[P2PConnectedService] Got response! " + frameNew, null);
					}
					con.responseFrame = frameNew;
					// The waiter in T_Data_Connected is woken only if an ACK or negative ACK has
					// been recorded since the latest send attempt in request; responseFrame is
					// assigned either way, so a waiter whose wait ends by timeout still reads it.
					if (con.ackReceived != null) {
						synchronized (con.sync) {
							con.sync.notifyAll();
						}
					}
				}
			}
		}
	}

	/**
	 * Frame was received, handle it as connected, if applicable.
	 * 
	 * @param ev event
	 */
	public final void handleEvent(Event ev) {
		// Only frame events from this service's own DataLink are handled: the link is compared by
		// reference with the "driver" property, and the frame is taken from the "frame" property.
		if (DataLink.TOPIC_FRAME.equals(ev.getTopic())
				&& this.link == ev.getProperty(DataLink.P_DRIVER)) {
			// frame received from the data link, check its type and handle it
			Object obj = ev.getProperty(DataLink.P_FRAME);
			if (obj instanceof L_Data_cEMI) {
				L_Data_cEMI frame = (L_Data_cEMI)obj;
				if (isConnected(frame)) {
					handleEvent(frame);
				}
			}
		}
	}

	/**
	 * Returns connection for the destination with the specified address.
	 * Expired connections to other addresses are removed on the way.
	 * 
	 * @param address the address to be addressed, an integer without taking in
	 *        consideration the spit in sub-parts
	 * @param createNew if no connection current opened and this flag is
	 *        <code>true</code> a creates new connection
	 * @return connection to destination
	 */
	private P2PConnection getConnection(int address, boolean createNew) {
		P2PConnection result = null;
		synchronized (connections) {
			// Scans backwards so that removeElementAt(i) shifts only elements already visited. A
			// connection to the requested address is returned even if expired, so the caller can
			// reconnect it, while expired connections to other addresses are dropped.
			for (int i = connections.size() - 1; i >= 0; i--) {
				P2PConnection c = (P2PConnection)connections.elementAt(i);
				if (address == c.address) {
					result = c;
				}
				else if (!c.isAlive()) {
					// can remove it
					connections.removeElementAt(i);
				}
			}
			// A new connection captures the current connectionTTL and connectionAckTimeout and
			// starts CLOSED, so a caller must connect it before calling request. It is added under
			// the same lock as the lookup, so one address never gets two connections.
			if (createNew && result == null) {
				// no connections is available
				result = new P2PConnection(address, this, this.connectionTTL, this.connectionAckTimeout,
						this.log);
				if (log.getDebug()) {
					log.debug("[P2PConnectedService] Creating connection for address "
							+ KnxUtil.toString(address, KnxUtil.ADDRESS3, '.', false), null);
				}
				connections.addElement(result);
			}
		}
		return result;
	}

	/**
	 * Checks if frame has a non-zero source, an individual destination and a
	 * P2P TPCI code.
	 * 
	 * @param frame the frame to check
	 * @return <code>true</code> if frame is connected
	 */
	private boolean isConnected(L_Data_cEMI frame) {
		// A frame counts as connection-oriented when its source is non-zero, DAF is false
		// (individual destination) and its TPCI has either bit of the 0xC0 mask set.
		return frame.getSource() != 0 && (!frame.isDAF())
				&& 0 != (frame.getTPCI() & 0xC0);
	}
}
