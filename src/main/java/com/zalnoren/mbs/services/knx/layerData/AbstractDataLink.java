/*
 * Implements the shared send and receive logic of a KNX data link driver. Subclasses supply the
 * transport through connect, disconnect, reset, dataWrite, isConnected and getEMIType. Callers of
 * dataRequest take turns through a flag guarded by requestSynch. Each frame is then written under
 * the instance lock, and for L_Data frames the caller waits on that lock until the receiver
 * thread's dataReceived matches an L_Data.con or the ack timeout passes. Received frames are
 * parsed, posted through EventAdmin, and group value writes and responses go into an optional
 * cache that answers later group value reads locally. Repeated failures trigger a reconnect.
 */
package com.zalnoren.mbs.services.knx.layerData;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.util.hash.HashIntObjNS;
import com.zalnoren.util.ref.Log;
import com.zalnoren.util.time.Time;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * The basic implementation of the DataLink interface.
 */

public abstract class AbstractDataLink implements DataLink {
    /** Default timeout for acknowledgment, in milliseconds. */
    private static final int ACK_TIMEOUT = 1000;

    /** Timeout for acknowledgment, in milliseconds. */
    private int ackTimeout = ACK_TIMEOUT;

    /** The configuration properties of the connection used. */
    protected final Dictionary props;

    /** Whether to connect automatically when the driver is created. */
    protected final boolean autoConnect;

    /** Set to true, when acknowledgment has been received for the frame. */
    protected boolean confirm;

    /** The logger used by this driver instance. */
    protected Log log;
    
    /** A universal event creator instance */
    private EventCreator eventCreator;

    /** The instance used, when posting an event, or null. */
    protected EventAdmin eventAdmin;

    /* Instance fields */

    /** The registration returned when advertising the driver as a service. */
    private ServiceRegistration reg;

    /** The message code of the last confirmable request to be send. */
    private int lastMsgCode = 0;

    /** The size of the last confirmable request to be send. */
    private int lastSize = 0;

    /** Whether this instance is disposed and cannot any longer be used. */
    private boolean isDisposed;

    /** Whether to cache group telegrams into this instance. */
    private final boolean groupCacheEnabled;

    /** The cache in which group data is stored, when caching is enabled. */
    private HashIntObjNS groupCache;

    /** The tick of the last published event. */
    private long lastEventTime;

    /** The number of errors before reconnecting. */
    private final int errorsToReconnect;

    /** Count of errors exceeding. */
    private int errorsCount;

    /** Indicates that someone are requesting. */
    private boolean hasRequest;

    /** Count of waiting for request. */
    private int waiting;
    
    /**
     * Threads queued in beginRequest wait on this monitor rather than on the instance lock, so the
     * receiver thread can still enter synchronized(this) in dataReceived to deliver a
     * confirmation.
     */
    private Object requestSynch = new Object();

    /**
     * Creates an instance configured by the given properties.
     */
    protected AbstractDataLink(Dictionary props, Log log) {
        // props must be non-null; a null log is replaced by a Log built without a bundle context.
        if (props == null)
            throw new IllegalArgumentException("No properties set");
        if (log == null)
            log = new Log((BundleContext) null);
        this.props = props;
        this.log = log;
        // Defaults when absent: auto_connect and group_cache_enabled false, errors_to_reconnect 0
        // (no reconnecting in dataRequest), ack_timeout 1000 ms. An ack_timeout of 0 or less makes
        // dataRequestInternal skip the wait and treat every L_Data send as confirmed.
        autoConnect = KnxUtil.getBoolProperty(props, "auto_connect", false);
        groupCacheEnabled = KnxUtil.getBoolProperty(props,
                "group_cache_enabled", false);
        errorsToReconnect = KnxUtil.getIntProperty(props,
                "errors_to_reconnect", 0);
        ackTimeout = KnxUtil.getIntProperty(props, "ack_timeout",
                ACK_TIMEOUT);

        // initialize group address cache
        if (groupCacheEnabled) {
            // The cache exists only when enabled, and every read or write of groupCache is guarded
            // by a groupCacheEnabled check.
            groupCache = new HashIntObjNS(10);
            log.info("[EIB Driver] Group Cache Enabled!");
        }

        eventCreator = new EventCreator();
    }

    /* Implement DataLink */

    public final boolean dataRequest(cEMI frame) throws IOException,
            InterruptedException {
        boolean res = false;
        try {
            // beginRequest blocks until no other dataRequest holds the turn. endRequest sits in
            // the finally block, so a send that throws still releases the turn for the next
            // caller.
            beginRequest();
            res = dataRequestInternal(frame);
            // A non-L_Data frame, or an L_Data frame that was confirmed or answered from the
            // cache, resets errorsCount and is posted as a frame event. An unconfirmed L_Data
            // frame adds one error, as does a thrown IOException or InterruptedException. An
            // IllegalStateException from assertConnected passes through without changing the
            // count.
            if (!(frame instanceof L_Data_cEMI) || res) {
                this.errorsCount = 0;
                notify(frame);
            } else {
                this.errorsCount++;
            }
        } catch (IOException e) {
            this.errorsCount++;
            throw e;
        } catch (InterruptedException e) {
            this.errorsCount++;
            throw e;
        } finally {
            // Example: with errors_to_reconnect 3, the third consecutive failure disconnects and
            // reconnects here before the turn is released, so the next caller uses the new
            // connection. Failures of either step are only logged, and the count restarts at 0. A
            // limit of 0 never reconnects.
            if (errorsToReconnect > 0 && this.errorsCount >= errorsToReconnect) {
                if (log.getDebug())
                    log.debug(
                            "[EIB Driver] Reconnecting - maximum errors count exceeded.",
                            null);
                try {
                    disconnect();
                } catch (Throwable t) {
                    log.warning("[EIB Driver] Error in reconnect/disconnect", t);
                }
                try {
                    connect();
                } catch (Throwable t) {
                    log.warning("[EIB Driver] Error in reconnect/connect", t);
                }
                this.errorsCount = 0;
            }
            endRequest();
        }

        return res;
    }

    public final boolean isGroupCacheEnabled() {
        return groupCacheEnabled;
    }

    /**
     * Returns null when caching is disabled or when no group value write or response to that
     * address has been received yet.
     */
    public final synchronized L_Data_cEMI queryGroupCache(int group) {
        return groupCacheEnabled ? (L_Data_cEMI) groupCache.get(group) : null;
    }

    /* Common functions */

    public String getType() {
        // Read from the service.factoryPid entry of the configuration; null when that entry is
        // absent.
        return (String) props.get("service.factoryPid");
    }

    /* Abstract methods */

    public abstract void connect() throws IOException, InterruptedException;

    public abstract void disconnect() throws IOException, InterruptedException;

    public abstract void reset() throws IOException, InterruptedException;

    /**
     * Called with the instance lock held. A confirmation that arrives while the write runs blocks
     * in dataReceived until wait releases the lock. Since lastMsgCode and lastSize are already set
     * by then, the confirmation is still matched.
     */
    protected abstract void dataWrite(cEMI frame) throws IOException,
            InterruptedException;

    public abstract boolean isConnected();

    public abstract int getEMIType();

    /* Helpful methods for derived classes, called from the receiver thread */

    /**
     * Called from the receiver thread of derived classes on frame received.
     */
    protected final void dataReceived(byte[] buffer, int offset, int length) {
	// A null buffer or a negative length is logged and dropped before any parsing.
	if ((buffer == null) || (length < 0)) {
	    log.warning("[EIB Driver] RX: illegal message, length = " + length
		    + ", data = " + KnxUtil.toHex(buffer), null);
	    return;
	}
	
        cEMI frame = null;
        try {
            // A read error is logged and leaves frame null, so the frame is then also reported as
            // unsupported.
            frame = createFrame(buffer, offset, length);
        } catch (IOException e) {
            log.error("[EIB Driver] RX: frame read error", e);
        }

        if (frame == null)
            log.warning("[EIB Driver] RX: unsupported frame - "
                    + KnxUtil.toHex(buffer, offset, length), null);
        else
            dataReceived(frame);
    }

    /**
     * Posts the event for the frame, maintains Group Cache, checks if this was
     * the acknowledgment received for this frame.
     */
    protected final void dataReceived(cEMI frame) {
        int msgCode = frame.getMessageCode();

        // an L_Data.con answers the pending L_Data.req
        if (msgCode == MessageCodes.L_Data_con) {
            synchronized (this) {
                if (lastMsgCode == MessageCodes.L_Data_req) {
                    confirm = (lastSize == frame.getSize(getEMIType()))
                            && !((L_Data_cEMI) frame).isConfirmError();
                    lastSize = 0;
                    lastMsgCode = 0;
                    notifyAll();
                }
            }
        } else {
            notify(frame);
        }

        // only L_Data.ind frames feed the group cache
        if (!groupCacheEnabled || msgCode != MessageCodes.L_Data_ind
                || !(frame instanceof L_Data_cEMI))
            return;

        // only group value responses (64) and writes (128) are cached
        L_Data_cEMI ldata = (L_Data_cEMI) frame;
        // Skips unless the destination is a group address (DAF set), TPCI is 0, and APCI is 64 or
        // 128. Because && binds tighter than ||, the two APCI tests form a single clause.
        if (!ldata.isDAF() || ldata.getTPCI() != 0
                || ldata.getAPCI() != APCI.GROUPVALUE_RESPONSE
                && ldata.getAPCI() != APCI.GROUPVALUE_WRITE)
            return;

        if (log.getDebug())
            log.debug("[EIB Driver] Cache PUT: " + ldata, null);

        int addr = ldata.getDestination();
        // An existing entry for the address is reused and filled from the received frame with
        // copy2, otherwise a new one is made; either way the address then maps to the latest
        // value. The instance lock is the one dataRequestInternal holds while it reads the cache.
        synchronized (this) {
            L_Data_Internal frameInternal = (L_Data_Internal) groupCache.get(addr);
            if (frameInternal == null)
                frameInternal = new L_Data_Internal();
            frameInternal.copy2(ldata);
            groupCache.put(addr, frameInternal);
        }
    }

    /**
     * Creates a frame for the message code found at the given offset and reads
     * the remaining data into it. Returns null if the message code is not
     * supported.
     */
    protected final cEMI createFrame(byte[] buffer, int offset, int length)
            throws IOException {
        // The first byte is the cEMI message code. getInstanceByCode yields null for codes it does
        // not handle, and the frame reads the bytes after the code. The stream is closed even if
        // read throws.
        int msgCode = buffer[offset] & 0xFF;
        cEMI frame = cEMI.getInstanceByCode(msgCode);

        if (frame != null) {
            InputStream is = KnxUtil.getReusableByteStream(buffer, offset + 1,
                    length);
            try {
                frame.read(is, getEMIType());
            } finally {
                is.close();
            }
        }

        return frame;
    }

    /** Invoked from the receiver thread of derived classes on connection state change. */
    protected final void notifyConnectionState() {
        // A null frame makes notify post a connect or disconnect event, chosen by isConnected at
        // the time of posting.
        notify(null);
    }

    /**
     * Unregisters the service first, then marks the driver disposed so assertConnected rejects
     * later requests. The disconnect runs under the instance lock shared with dataRequestInternal
     * and the confirmation path. Finally eventAdmin is cleared so no further events are posted.
     */
    protected void dispose() {
        // stop advertising the driver
        if (reg != null) {
            reg.unregister();
            reg = null;
        }

        isDisposed = true;
        synchronized (this) {
            if (isConnected()) {
                try {
                    disconnect();
                } catch (Throwable t) {
                    log.warning("[EIB Driver] Error in dispose, cannot safely disconnect", t);
                }
            }
        }

        eventAdmin = null;
        log.info("[EIB Driver] Disposed");
    }

    /**
     * Registers at most once per instance.
     */
    protected void registerService(BundleContext bc, String driver) {
        // advertise the driver as a service if not yet done
        if (reg != null)
            return;

        Hashtable hashtable = new Hashtable(2, 1);
        hashtable.put("emi.type", new Integer(getEMIType()));
        hashtable.put("driver.type", driver);
        // props must hold service.pid, since Hashtable throws NullPointerException on a null
        // value.
        hashtable.put("service.pid", props.get("service.pid"));
        reg = bc.registerService(
                DataLink.class.getName(),
                this, hashtable);
        log.info("[EIB Driver] Data Link Driver registered");
    }

    /**
     * Throws IllegalStateException once disposed. Otherwise an unconnected driver gets one connect
     * attempt whose failure is only logged, and the exception is thrown only if it is still not
     * connected afterwards.
     */
    private void assertConnected() {
        if (isDisposed) {
            throw new IllegalStateException("EIB Driver is disposed");
        } else if (!isConnected()) {
            // try to connect
            if (log.getDebug())
                log.debug("[EIB Driver] Connect on request...", null);
            try {
                connect();
            } catch (Throwable t) {
                log.error("[EIB Driver] Connect failed ", t);
            }
            if (!isConnected()) {
                throw new IllegalStateException("EIB Driver not connected");
            }
        }
    }

    private void notify(cEMI data) {
        // Read once into a local so dispose clearing the field mid-method cannot lead to a null
        // dereference.
        EventAdmin eventAdmin = this.eventAdmin;
        if (eventAdmin != null) {
            Event event;
            long tick = Time.getTick();
            // lastEventTime is updated for every posted event, including connection events, so
            // P_LAST measures from the previous event of any kind. For example, ticks 4200 then
            // 5000 give 800. The first event measures from 0, and nothing is updated while no
            // EventAdmin is set.
            long lastTime = tick - lastEventTime;
            lastEventTime = tick;

            Dictionary dictionary = eventCreator.newProperties(); 
            
            dictionary.put("timestamp", new Long(tick));
            dictionary.put(P_DRIVER_PID, props.get("service.pid"));
            dictionary.put(P_DRIVER, this);
            // Every event carries the tick, the driver pid and the driver itself. Frame events add
            // the frame and P_LAST, plus source, target, priority, TPCI and APCI for L_Data
            // frames.
            if (data != null) {
                dictionary.put(P_FRAME, data);
                dictionary.put(P_LAST, new Long(lastTime));
                if (data instanceof L_Data_cEMI) {
                    L_Data_cEMI frame = (L_Data_cEMI) data;
                    dictionary.put(P_SOURCE, new Integer(frame.getSource()));
                    dictionary.put(P_TARGET, new Integer(frame
                            .getDestination()));
                    dictionary.put(P_PRIORITY, new Integer(frame.getPriority()));
                    dictionary.put(P_TPCI, new Integer(frame.getTPCI()));
                    dictionary.put(P_APCI, new Integer(frame.getAPCI()));
                }
                event = eventCreator.newEvent(TOPIC_FRAME, dictionary); 
            } else {
                event = eventCreator.newEvent(isConnected() ? TOPIC_CONNECT
                        : TOPIC_DISCONNECT, dictionary); 
            }

            if (log.getDebug())
                log.debug("[EIB Driver] Post Event: " + event + ", frame = "
                        + data + ", time since last event: " + lastTime, null);

            eventAdmin.postEvent(event);
        }
    }
    /**
     * Waits until no request holds the turn, then takes it. An interrupt while waiting is
     * swallowed and the loop waits again, so callers cannot be interrupted out of the queue.
     */
    private void beginRequest(){
	synchronized (requestSynch) {
	    while(hasRequest){
		try {
		    waiting++;
		    requestSynch.wait();
		    waiting--;
		} catch (InterruptedException ignore) {
		    
		}
	    }
	    hasRequest = true;
	}
    }
    /**
     * Releases the turn and wakes one counted waiter. The woken thread rechecks hasRequest, so a
     * thread arriving meanwhile may take the turn first.
     */
    private void endRequest(){
	synchronized (requestSynch) {
	    hasRequest = false;
	    if(waiting > 0){
		// notify next thread in waiting queue for aquiring reuqest
		requestSynch.notify();
	    }
	}
    }

    private synchronized boolean dataRequestInternal(cEMI frame)
	    throws IOException, InterruptedException {
	// wait for acknowledgment
        boolean toWait;
        assertConnected();

        boolean notifyFrame = frame instanceof L_Data_cEMI;

        // A group value read (group address, TPCI 0, APCI 0) with a cached entry is answered
        // locally. A frame with APCI 64 is posted as a frame event and true is returned, with
        // nothing written to the bus. A miss falls through to a normal send.
        if (groupCacheEnabled && notifyFrame) {
            L_Data_cEMI ldata = (L_Data_cEMI) frame;
            int addr = ldata.getDestination();
            // group value read (APCI 0) is answered from the cache
            if (ldata.isDAF() && ldata.getTPCI() == 0
                    && APCI.GROUPVALUE_READ == ldata.getAPCI()) {
                L_Data_cEMI frameInternal = (L_Data_cEMI) groupCache.get(addr);

                if (frameInternal != null) {
                    if (log.getDebug())
                        log.debug("[EIB Driver] Cache GET: " + frameInternal,
                                null);

                    // answer as group value response (APCI 64)
                    if (frameInternal instanceof L_Data_Internal) {
                        // The response is built on a new L_Data_Internal filled by copy2, so
                        // setting APCI 64 leaves the cached object's APCI untouched.
                        L_Data_Internal instance = new L_Data_Internal();
                        instance.copy2(frameInternal);
                        instance.setAPCI2(APCI.GROUPVALUE_RESPONSE);
                        frameInternal = instance;
                    } else {
                        frameInternal.setAPCI(APCI.GROUPVALUE_RESPONSE);
                    }

                    notify(frameInternal);
                    return true;
                }
                if (log.getDebug()) {
                    log.debug(
                            "[EIB Driver] Cache MISS Group Address: " + addr,
                            null);
                }
            }
        }

        // For L_Data frames the expected confirmation is recorded before dataWrite so dataReceived
        // can match it. Other frames never wait and always return false.
        confirm = false;
        if (notifyFrame) {
            toWait = ackTimeout > 0;
            confirm = !toWait;
            lastMsgCode = frame.getMessageCode();
            lastSize = frame.getSize(getEMIType());
        }

        dataWrite(frame);

        if (!confirm && notifyFrame) {
            try {
                // wait releases the instance lock so the receiver thread can set confirm. It ends
                // on notifyAll, after ackTimeout ms, or on a spurious wakeup, and confirm stays
                // false if no matching con arrived. An interrupt is logged, not rethrown.
                wait(ackTimeout);
            } catch (InterruptedException e) {
                log.warning("[EIB Driver] wait interrupted in data request", e);
                confirm = false;
            }
        }

        // Example: an L_Data.req confirmed within 1000 ms returns true; a timeout, interrupt or
        // negative confirmation returns false, which dataRequest counts as one error.
        return confirm && notifyFrame;
    }
}
