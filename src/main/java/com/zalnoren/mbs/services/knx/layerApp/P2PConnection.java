/*
 * Tracks one connection-oriented link to a single remote address as a small state machine: CLOSED,
 * CONNECTING, OPEN_IDLE and OPEN_WAIT_ACK. P2PConnectedService calls connect, request and
 * disconnect for outgoing traffic. It passes each matching incoming frame to dataEvent, which
 * updates the state and sequence numbers and wakes the sender waiting on ackWait. Send and receive
 * sequence numbers run from 0 to 15 and wrap, and lastActivity lets isAlive expire the link after
 * TTL without any timer.
 */
package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.Priority;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.util.ref.Log;
import com.zalnoren.util.time.Time;

import java.io.IOException;

/**
 * Represents a KNX Transport Layer Connection Oriented (point-to-point)
 * communication to a certain address.
 * 
 */
class P2PConnection {

	/** number of attempts to send a request */
	private static final int REPEATS = 3;

	/** connection-related state code */
	private static final int CLOSED = 0;

	/** connection-related state code */
	private static final int CONNECTING = 1;

	/** connection-related state code */
	private static final int OPEN_IDLE = 2;

	/** connection-related state code */
	private static final int OPEN_WAIT_ACK = 3;

	/** Current state of the connection. */
	private int state;

	/**
	 * The physical location of remote partner of this connection.
	 */
	final int address;
	/**
	 * Number of milliseconds to wait before the connection should expire due to
	 * lack of activity.
	 */
	private final int TTL;
	/**
	 * Number of milliseconds the remote partner has to acknowledge a sent
	 * request message.
	 */
	private final int ACK_TIMEOUT;
	/**
	 * Current value of the sequence number of the packet that will be received
	 * next.
	 */
	private int seqNoRecv;
	/**
	 * Current value for the sequence number of the sent packet that will be sent
	 * next and is expected acknowledgment of its receipt.
	 */
	private int seqNoSend;
	/**
	 * Time of last activity occurred on the instance and will be used to find
	 * out when the connection will expire due to lack of activity.
	 */
	private long lastActivity;

	/**
	 * Instance used to log messages from this instance.
	 */
	private final Log log;
	/**
	 * Common log header.
	 */
	private final String logHeader;

	/**
	 * The P2P communication service that is used by the upper layers to access
	 * the services of this P2PConnection.
	 */
	private final P2PConnectedService transport;

	/**
	 * Object monitor, used to notify the threads waiting for acknowledgment.
	 */
	private final Object ackWait = new Object();
	
	/**
	 * Holds the value of the received acknowledgment.
	 */
	Boolean ackReceived = null;

	/**
	 * Frame used for sending service-messages to the remote partner at the other
	 * end of this connection. Reused when sending connection/disconnection
	 * requests.
	 */
	private final L_Data_cEMI frameConnection = new L_Data_cEMI(MessageCodes.L_Data_req);

	/**
	 * Frame used for sending service-messages to the remote partner at the other
	 * end of this connection. Reused when sending acknowledgment messages.
	 */
	private final L_Data_cEMI frameConfirm = new L_Data_cEMI(MessageCodes.L_Data_req);

	/**
	 * Object monitor, will be notified when data frame is received. Used for
	 * synchronization in order to wait for some cEMI frame.
	 */
	final Object sync = new Object();
	/**
	 * The last received response frame, if there is such. When a data frame is
	 * received, <code>dataEvent</code> first sends a confirmation back to the
	 * sender and then reports whether the frame is a response.
	 */
	L_Data_cEMI responseFrame;
	/**
	 * Frame used for sending requests and other data to the remote partner at
	 * the other end of this connection. Reused when sending user data and
	 * requesting for this connection.
	 */
	final L_Data_cEMI frame = new L_Data_cEMI(MessageCodes.L_Data_req);

	/**
	 * Object monitor, serializes the sending of confirmations.
	 */
	private Object confirmSynch = new Object();

	/**
	 * Creates new connection to the specified address.
	 * 
	 * @param address
	 *            remote partner to connect to
	 * @param transport
	 *            the P2P communication service that is used by the upper layers
	 *            to access the services of this P2PConnection
	 * @param ttl
	 *            Number of milliseconds to wait before the connection should
	 *            expire due to lack of activity
	 * @param ackTimeout
	 *            Number of milliseconds the remote partner has to acknowledge
	 *            a sent request message
	 * @param log
	 *            Instance used to log messages from this instance
	 */
	P2PConnection(int address, P2PConnectedService transport, int ttl, int ackTimeout, Log log) {
		this.address = address;

		this.transport = transport;

		this.TTL = ttl;
		this.ACK_TIMEOUT = ackTimeout;

		this.log = log;
		this.logHeader = "[P2PConnection:" + KnxUtil.toString(address, KnxUtil.ADDRESS3, '.', false) + "] ";

		// Starts CLOSED, so the first use must go through connect.
		this.state = CLOSED;
	}

	/**
	 * Returns the current status of the connection.
	 * 
	 * @return the connection status
	 */
	final boolean isAlive() {
		boolean res = (this.state != CLOSED);
		if (res) {
			// Expiry is checked lazily: with TTL 6000 and lastActivity at tick 10000, the first
			// isAlive at tick 16000 or later switches the state to CLOSED; no frame is sent when
			// this happens.
			if (Time.getTick() - this.lastActivity >= this.TTL) {
				// connection has expired
				this.state = CLOSED;
				res = false;
			}
		}
		return res;
	}

	/**
	 * Creates and opens connection for the destination with the address of this
	 * instance.<br>
	 * If the connection is already established returns immediately.
	 * 
	 * @throws IOException if the connection cannot be established
	 * @throws InterruptedException
	 */
	final synchronized void connect() throws IOException, InterruptedException {
		// Returns without sending if the connection is open and unexpired; otherwise both sequence
		// numbers restart at 0 before the connect frame (TPCI 128) is sent.
		if (isAlive()) {
			// already opened, silently return
			return;
		}

		if (log.getDebug()) {
			log.debug(logHeader + "Opening connection", null);
		}

		this.state = CONNECTING;
		this.seqNoRecv = 0;
		this.seqNoSend = 0;

		try {
			this.frameConnection.setTPCI(L_Data_cEMI.T_CONNECT_REQ_PDU);
			// send with useIndividual true fills in message code L_Data_req, this address and
			// priority SYSTEM; no acknowledgment is awaited, so the state becomes OPEN_IDLE once
			// the data link accepts the frame.
			send(this.frameConnection, true);

			// everything went fine
			this.state = OPEN_IDLE;
		}
		catch (IOException iox) {
			// something went wrong, we are still closed
			log.error(logHeader + "Open connection failed", iox);

			this.state = CLOSED;

			// rethrow the exception
			throw iox;
		}
	}

	/**
	 * Shuts down this connection, if not closed.
	 */
	final synchronized void disconnect() throws IOException, InterruptedException {
		if (isAlive()) {
			if (log.getDebug()) {
				log.debug(logHeader + "Closing connection", null);
			}
			// The state is set to CLOSED before the disconnect frame (TPCI 129) goes out, so a
			// failed send still leaves the connection closed while the exception propagates.
			this.state = CLOSED;
			this.frameConnection.setTPCI(L_Data_cEMI.T_DISCONNECT_REQ_PDU);
			send(this.frameConnection, true);
		}
	}

	/**
	 * Sends the specified cEMI frame and waits for its acknowledgment. The
	 * frame's destination is assumed to match this instance physical address.<br>
	 * The frame is sent up to REPEATS times until it is acknowledged; if it is
	 * never acknowledged the connection is closed.
	 * 
	 * @param frame
	 *            frame to send
	 * @throws IOException
	 *             if the packet was not acknowledged by the remote partner
	 * @throws InterruptedException
	 */
	final void request(L_Data_cEMI frame) throws IOException, InterruptedException {
		// check connection state
		if (!isAlive()) {
			throw new IOException("Connection not opened");
		}
		// set data TPCI with the current send sequence number
		frame.setTPCI(L_Data_cEMI.T_DATA_CONNECTED_REQ_PDU, this.seqNoSend);
		// will be set to OPEN_IDLE on receipt of ACK
		this.state = OPEN_WAIT_ACK;
		// send the packet, waiting for a reply
		for (int i = 0; i < REPEATS && this.state == OPEN_WAIT_ACK; i++) {
			// ackReceived is cleared before each attempt, so the wait below is skipped only if an
			// ACK or negative ACK arrives after this reset.
			this.ackReceived = null;
			try {
				send(frame, false);
			}
			catch (IOException iox) {
				// log and retry, unless this was the last attempt
				log.warning(logHeader + "Connected request failed (" + i + "/" + REPEATS + ")", iox);
				// A send failure is logged; on the last attempt the loop stops without waiting,
				// otherwise the wait still runs and the frame is resent on the next pass.
				if (i == REPEATS - 1) {
					break;
				}
			}

			synchronized (this.ackWait) {
				if (this.ackReceived == null) {
					// ACK not yet received
					try {
						// Waits at most ACK_TIMEOUT ms; an interrupt is logged and treated like a
						// timeout rather than rethrown.
						ackWait.wait(ACK_TIMEOUT);
					} catch (InterruptedException iex){
						log.warning(logHeader + "Exception while waiting for ACK", iex);
					}
				}
			}
			// Only a positive ACK moves the state to OPEN_IDLE; a negative ACK leaves
			// OPEN_WAIT_ACK, so the same frame with the same sequence number is sent again. On
			// success seqNoSend advances modulo 16, so 15 wraps to 0.
			if (this.state == OPEN_IDLE) {
				// all is ok, packet is acknowledged
				this.seqNoSend = (this.seqNoSend == 15) ? 0 : (this.seqNoSend + 1);
				return;
			}
		}
		// failed to send the data, throw an exception
		if (this.state == OPEN_WAIT_ACK) {
			// After 3 attempts without ACK the connection is disconnected and the request fails;
			// any other state here was set elsewhere, e.g. CLOSED by a disconnect frame in
			// dataEvent.
			disconnect();

			throw new IOException("Request not acknowledged by remote partner");
		}
		throw new IOException("Connection terminated by the remote partner");
	}

	/**
	 * New frame is received from the lower transport-layer services. Gets the
	 * enclosed TPCI and handles it according to its code.
	 * 
	 * @param frame
	 *            the just received data frame
	 * @return <code>true</code> if the frame is an in-sequence data frame with
	 *         message code L_Data_ind whose acknowledgment was sent
	 */
	final boolean dataEvent(L_Data_cEMI frame) {
		if (this.log.getDebug()) {
			this.log.debug(this.logHeader + "RX: " + frame, null);
		}

		int frameSequenceID = frame.getTPCISeq();
		int tpci = frame.getTPCICode();
		switch (tpci) {
			case L_Data_cEMI.T_CONNECT_REQ_PDU: {
				// other side of connection is open, we will flush our sequences
				synchronized (this) {
					// A connect frame from the partner restarts both counters at 0 and opens the
					// connection under this object's monitor, the same one connect and disconnect
					// use.
					this.seqNoRecv = 0;
					this.seqNoSend = 0;
					this.state = OPEN_IDLE;

					this.lastActivity = Time.getTick();
				}
				break;
			}
			case L_Data_cEMI.T_DISCONNECT_REQ_PDU: {
				// remote partner closed the connection
				this.state = CLOSED;
				break;
			}
			// Only a data frame whose sequence number equals seqNoRecv is accepted; confirm(true)
			// sends the ACK and advances seqNoRecv, e.g. from 15 to 0.
			case L_Data_cEMI.T_DATA_CONNECTED_REQ_PDU: {
				// other side of connection has sent a data frame, check its sequence number
				if (frameSequenceID == this.seqNoRecv) {
					// in sequence, acknowledge it
					// In-sequence frames with a message code other than 41 are acknowledged but
					// not reported as a response, nor is a frame whose ACK could not be sent, since
					// the partner repeats it.
					return confirm(true) && (frame.getMessageCode() == MessageCodes.L_Data_ind);
				}

				// invalid Sequence number, discard the package
				confirm(false);
				// An out-of-sequence frame gets a negative ACK carrying the expected number, and
				// seqNoRecv stays unchanged.
				this.log.warning(this.logHeader + "Invalid sequence number, package discarded: expected " + this.seqNoRecv +  ", received " + frameSequenceID, null);
				break;
			}
			case L_Data_cEMI.T_ACK_PDU: {
				// other side of the connection has sent ACK packet; it counts only while a request
				// waits for the ACK of the sequence number it sent
				if (this.state != OPEN_WAIT_ACK || frameSequenceID != this.seqNoSend) {
					break;
				}
				this.lastActivity = Time.getTick();
				// OPEN_IDLE is what request checks after its wait to decide the frame was
				// acknowledged.
				this.state = OPEN_IDLE;
				synchronized (ackWait) {
					this.ackReceived = Boolean.TRUE;
					ackWait.notifyAll();
				}
				break;
			}
			case L_Data_cEMI.T_NAK_PDU: {
				// other side of the connection has sent neg. ACK
				synchronized (ackWait) {
					// Only ackReceived changes; the state stays OPEN_WAIT_ACK, so request sends
					// the frame again.
					this.ackReceived = Boolean.FALSE;
					ackWait.notifyAll();
				}
				break;
			}
			default: {
				// ignore the frame
				this.log.warning(this.logHeader + "Invalid TPCI code received " + tpci, null);
			}
		}
		// Every path except an in-sequence data frame returns false.
		return false;
	}

	/**
	 * Sends an appropriate acknowledgment frame, depending on the given value:
	 * if <code>true</code> positive acknowledgment will be sent, if
	 * <code>false</code> negative acknowledgment will be sent.
	 * 
	 * @param ok a flag indicating whether positive acknowledgment will be sent
	 * @return <code>true</code> if the acknowledgment was sent
	 */
	private boolean confirm(boolean ok) {
		// confirmSynch keeps concurrent confirmations from interleaving on the shared frameConfirm
		// and seqNoRecv.
		synchronized (this.confirmSynch) {
			this.frameConfirm.setTPCI(ok ? L_Data_cEMI.T_ACK_PDU : L_Data_cEMI.T_NAK_PDU, this.seqNoRecv);
			try {
				// sending confirmation for the received data, if successful
				// increment sequence number
				send(this.frameConfirm, true);
				if (ok) {
					// Advances only after a positive ACK is sent without error, so a failed send
					// leaves seqNoRecv unchanged and the same number is expected again; errors are
					// logged, not thrown, and reported through the result.
					this.seqNoRecv = (this.seqNoRecv == 15) ? 0 : (this.seqNoRecv + 1);
				}
				return true;
			} catch (Throwable e) {
				this.log.error(this.logHeader + "problems while sending frame", e);
				return false;
			}
		}
	}

	/**
	 * Sends the frame over the data link service. For service frames, sets its
	 * message code, destination to the physical address of this connection and
	 * priority.
	 * 
	 * @param frame cEMI to send
	 * @param useIndividual whether message code, destination and priority are
	 *        set before sending
	 * @throws IOException when unable to send the frame
	 * @throws InterruptedException
	 */
	private void send(L_Data_cEMI frame, boolean useIndividual) throws IOException,
			InterruptedException {
		// all addresses in this module are individual, assume DAF is false
		frame.setDAF(false);
		// Service frames (connect, disconnect, ACK, negative ACK) pass true; data frames from
		// request keep the message code, destination and priority set by T_Data_Connected, while
		// DAF is forced false for every frame.
		if (useIndividual) {
			frame.setMessageCode(MessageCodes.L_Data_req);
			frame.setDestination(this.address);
			frame.setPriority(Priority.SYSTEM);
		}

		if (this.log.getDebug()) {
			this.log.debug(this.logHeader + "TX: " + frame + ", time = " + Time.getTick(), null);
		}
		this.transport.link.dataRequest(frame);
		// lastActivity is refreshed only after dataRequest returns normally, so a failing send
		// does not extend the TTL.
		this.lastActivity = Time.getTick();
	}
}
