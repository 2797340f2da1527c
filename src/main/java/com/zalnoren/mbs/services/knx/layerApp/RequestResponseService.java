/*
 * Sends frames over a DataLink and blocks the caller until a matching reply arrives or a timeout
 * expires. dataRequest adds a RequestResponse entry to the shared requests list, sends the frame,
 * and waits on the entry's monitor. Incoming frames reach handleEvent(Event), which keeps only
 * frame events from this service's own link and hands them to handleEvent(cEMI). That method
 * offers each frame to every pending entry's matcher, and on a match stores the frame and wakes
 * the waiting thread. The default matcher is this class's match, which pairs a request with a
 * reply by APCI, addressing and leading payload bytes.
 */
package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.cemi.APCI;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_Common;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.layerData.DataLink;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Serves both as the listener that receives frames and as the default matcher for the dataRequest
 * overloads that take no matcher argument.
 */
public class RequestResponseService implements EventHandler, RequestResponseMatcher {

    /**
     * Default wait in milliseconds. It is used at construction and whenever
     * setWaitForResponseTimeout receives a negative value.
     */
    public static final int RESPONSE_TIMEOUT_MILLIS = 5000;

    private final DataLink link;

    /**
     * Used by the overloads that take no millis argument, and by dataRequest when a negative
     * millis is passed.
     */
    private long waitForResponseTimeout;

    /**
     * Holds the pending RequestResponse entries. An entry is present only while its dataRequest
     * call runs: from just before the frame is sent until the finally block removes it.
     */
    private List requests;

    /**
     * Constructor.
     *
     * @param link on which the RequestResponseService will be working.
     */
    public RequestResponseService(DataLink link) {
        this.link = link;
        waitForResponseTimeout = RESPONSE_TIMEOUT_MILLIS;
        requests = Collections.synchronizedList(new LinkedList());
    }

    /**
     * Sets how much to wait for the response for each request in
     * milliseconds. A negative value restores the default.<br>
     * 
     * @param millis the milliseconds to wait for the response.
     */
    public final void setWaitForResponseTimeout(long millis) {
        // Zero is kept as is. Passed to Object.wait, 0 means waiting for a notify with no time
        // limit. Example: -1 stores 5000, while 0 stores 0.
        this.waitForResponseTimeout = millis < 0 ? RESPONSE_TIMEOUT_MILLIS : millis;
    }

    /**
     * Gets how much to wait for the response for each request in
     * milliseconds.<br>
     *
     * @return how much to wait for the response for each request.
     */
    public final long getWaitForResponseTimeout() {
        return waitForResponseTimeout;
    }

    /**
     * Forwards the request to the underlying DataLink instance. The
     * method uses the RequestResponseMatcher in order to check whether the
     * given response and request frames constitute a valid request-response
     * cycle. The method will block and wait until a valid response is received
     * or the request times out. The waiting timeout is the result of
     * getWaitForResponseTimeout().
     *
     * @param request the frame to send.
     * @return the matching response received, or null if none was received
     * within the waiting timeout.
     * @throws IOException if the link layer fails to send the request.
     * @throws InterruptedException if this thread is interrupted while waiting
     * for the response from the link layer.
     * @see #setWaitForResponseTimeout(long)
     */
    public cEMI dataRequest(cEMI request) throws IOException, InterruptedException {
        // Uses this object's match as the matcher, together with the configured timeout.
        return dataRequest(request, this, waitForResponseTimeout);
    }

    /**
     * Waits at most millis. A negative value falls back to the configured timeout inside the full
     * overload, and 0 waits with no limit.
     */
    public cEMI dataRequest(cEMI request, long millis)
            throws IOException, InterruptedException {

        return dataRequest(request, this, millis);
    }

    /**
     * Lets the caller supply its own matcher while keeping the configured timeout.
     */
    public cEMI dataRequest(cEMI request, RequestResponseMatcher matcher)
            throws IOException, InterruptedException {

        return dataRequest(request, matcher, waitForResponseTimeout);
    }

    /**
     * The full form, to which the three other overloads delegate.
     */
    public cEMI dataRequest(cEMI request,
            RequestResponseMatcher matcher,
            long millis) throws IOException, InterruptedException {

        cEMI response;
        // The entry is both the record the event handler fills in and the monitor this thread
        // waits on.
        RequestResponse r = new RequestResponse(request, matcher);
        try {
            // Registering and sending while holding r's monitor means handleEvent cannot store a
            // match or notify until wait has released the monitor. handleEvent locks r before
            // doing either, so a reply that arrives right after the send is not lost.
            synchronized (r) {
                // The entry is added before sending, so a reply that comes back immediately finds
                // it pending.
                requests.add(r);
                link.dataRequest(request);
                // wait returns on notify, on timeout or spuriously. In the last two cases
                // r.response is still null and null is returned. Example: millis of -1 with the
                // default setting waits up to 5000 ms.
                r.wait(millis < 0 ? getWaitForResponseTimeout() : millis);
            }
        } finally {
            // Removing the entry in finally means a failed send (IOException) or an interrupted
            // wait leaves no stale entry that later frames would still be matched against.
            requests.remove(r);
        }
        response = r.response;
        return response;
    }

    /**
     * Handler that is used as listener to the received frames
     * from the link layer.
     * 
     * @param response the received frame.
     */
    public final void handleEvent(cEMI response) {
        // Matching runs over an array copy of the pending list, so entries added or removed
        // meanwhile do not change what this loop visits. One frame can complete several pending
        // requests if several matchers accept it.
        RequestResponse[] rs = (RequestResponse[]) requests.toArray(new RequestResponse[0]);
        for (int i = 0; i < rs.length; i++) {
            synchronized (rs[i]) {
                // The matcher runs under the entry's monitor, which dataRequest holds until it
                // starts waiting.
                if (rs[i].matcher.match(rs[i].request, response)) {
                    rs[i].response = response;
                    rs[i].notify();
                }
            }
        }
    }

    public final void handleEvent(Event event) {
        // Only frame events are handled, and only when the event's driver property is this
        // service's own link, compared by identity. A frame property that is not a cEMI is
        // ignored.
        if (DataLink.TOPIC_FRAME.equals(event.getTopic())) {
            if (link == event.getProperty(DataLink.P_DRIVER)) {
                Object f = event.getProperty(DataLink.P_FRAME);
                if (f instanceof cEMI) {
                    handleEvent((cEMI) f);
                }
            }
        }
    }

    /**
     * Per-request record holding the frame sent, the matcher that judges replies, and the reply,
     * which stays null until a match is stored.
     */
    private class RequestResponse {
        cEMI request;
        cEMI response;
        RequestResponseMatcher matcher;

        public RequestResponse(cEMI request, RequestResponseMatcher matcher) {
            this.request = request;
            this.matcher = matcher;
            this.response = null;
        }
    }

    /**
     * @return true if the response is received in reply to the request.
     */
    public boolean match(cEMI request, cEMI response) {
        // Only L_Data_cEMI pairs whose response has message code L_Data_ind are examined. Every
        // other combination reaches the final return false.
        if (request instanceof L_Data_cEMI
                && response instanceof L_Data_cEMI
                && response.getMessageCode() == MessageCodes.L_Data_ind) {

            L_Data_cEMI requestCEMI = (L_Data_cEMI) request;
            L_Data_cEMI responseCEMI = (L_Data_cEMI) response;
            int requestAPCI = requestCEMI.getAPCI();
            int responseAPCI = responseCEMI.getAPCI();
            byte[] requestData = requestCEMI.getDataLong();
            byte[] responseData = responseCEMI.getDataLong();

            // services whose APCI carries data in its low six bits are matched
            // on the upper bits first
            switch (requestAPCI & APCI.MASK_4BIT) {
                // Example: request APCI 389 (384 plus 5) matches reply APCI 453 (448 plus 5) from
                // the addressed device, because the low six bits are equal.
                case APCI.ADC_READ:
                    return (responseAPCI & APCI.MASK_4BIT) == APCI.ADC_RESPONSE
                            && equalAddresses(requestCEMI, responseCEMI)
                            && (requestAPCI & 0x3F) == (responseAPCI & 0x3F);
                // Requests in both the 512 and 640 groups are answered by the 576 group, and the
                // first two payload bytes must be equal.
                case APCI.MEMORY_READ:
                case APCI.MEMORY_WRITE:
                    return (responseAPCI & APCI.MASK_4BIT) == APCI.MEMORY_RESPONSE
                            && equalAddresses(requestCEMI, responseCEMI)
                            && equalPayload(requestData, responseData, 0, 2);
                case APCI.DEVICEDESCR_READ:
                    // the requested descriptor type is carried in the request's short data
                    if ((responseAPCI & APCI.MASK_4BIT) == APCI.DEVICEDESCR_RESPONSE
                            && equalAddresses(requestCEMI, responseCEMI)) {
                        int requestedDescType = requestCEMI.getDataShort();
                        int receivedDescType = responseAPCI & 0x3F;
                        // A requested type of 0 accepts any returned type. Otherwise the types
                        // must be equal, or the reply must carry 63 with a frame length of 1.
                        // Example: a request for type 2 matches 834 but not 833, and matches 895
                        // only when that reply's frame length is 1.
                        return requestedDescType == 0
                                || requestedDescType == receivedDescType
                                || (receivedDescType == 63 && responseCEMI.getFrameLength() == 1);
                    }
                    return false;
                default:
                    // Any other request is matched by its exact APCI value.
                    switch (requestAPCI) {
                        case APCI.GROUPVALUE_READ:
                            // a group read is answered on the same group address
                            return (responseAPCI & APCI.MASK_4BIT) == APCI.GROUPVALUE_RESPONSE
                                    && responseCEMI.isDAF()
                                    && responseCEMI.getDestination() == requestCEMI.getDestination();
                        // There is no address or payload check: any 320 reply matches a pending
                        // 256 request.
                        case APCI.INDIVIDUALADDRESS_READ:
                            return responseAPCI == APCI.INDIVIDUALADDRESS_RESPONSE;
                        case APCI.SYSNETWORKPARAM_READ:
                            // Payload bytes 0 up to frame length minus 1 must be equal. With a
                            // frame length of 1 or less the range is empty, and only the null
                            // checks in equalPayload remain.
                            return responseAPCI == APCI.SYSNETWORKPARAM_RESPONSE
                                    && equalPayload(requestData, responseData, 0, requestCEMI.getFrameLength() - 1);
                        case APCI.USERMEMORY_READ:
                        case APCI.USERMEMORY_WRITE:
                            // Bytes 1 and 2 must be equal, but byte 0 is compared only in its high
                            // nibble, so 0x35 and 0x3A match.
                            return responseAPCI == APCI.USERMEMORY_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI)
                                    && equalPayload(requestData, responseData, 1, 2)
                                    && (requestData[0] & 0xF0) == (responseData[0] & 0xF0);
                        case APCI.USERMANUFACTURER_READ:
                            return responseAPCI == APCI.USERMANUFACTURER_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI);
                        case APCI.FUNCPROPCOMMAND:
                        case APCI.FUNCPROPSTATE_READ:
                            // These are the APCIs P2PService uses for A_FunctionPropertyCommand
                            // and A_FunctionPropertyState_Read. Bytes 0 and 1 are the object index
                            // and property id written there.
                            return responseAPCI == APCI.FUNCPROPSTATE_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI)
                                    && equalPayload(requestData, responseData, 0, 2);
                        case APCI.MASTER_RESET:
                            // Pairs with the 897 frame built by P2PService.A_Master_Reset. Only
                            // the addresses are compared, not the payload.
                            return responseAPCI == APCI.MASTER_RESET_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI);
                        case APCI.AUTHORIZE_REQUEST:
                            return responseAPCI == APCI.AUTHORIZE_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI);
                        case APCI.KEY_WRITE:
                            return responseAPCI == APCI.KEY_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI);
                        case APCI.PROPVALUE_READ:
                        case APCI.PROPVALUE_WRITE:
                            // Covers the 981 and 983 frames from P2PService's property value read
                            // and write. The checks run in order, and the first one that fails
                            // rejects the reply.
                            if (responseAPCI != APCI.PROPVALUE_RESPONSE
                                    || !equalAddresses(requestCEMI, responseCEMI)) {
                                return false;
                            }
                            if (requestData == null || responseData == null
                                    || !equalPayload(requestData, responseData, 0, 2)) {
                                return false;
                            }
                            // A three-byte reply is accepted only when its byte 2 is zero,
                            // whatever the request asked for.
                            if (responseData.length == 3) {
                                return responseData[2] == 0;
                            }
                            // With four or more bytes on both sides, equal bytes 2 and 3 (count
                            // and start index) give a match. For example, request bytes 0x31, 0x23
                            // accept a reply carrying 0x31, 0x23. A request from start index 0 is
                            // also answered by one element from index 0 (0x10, 0x00), the number
                            // of elements, whatever its count. Shorter payloads fall through to
                            // false.
                            if (requestData.length >= 4 && responseData.length >= 4) {
                                return (requestData[2] == responseData[2]
                                        && requestData[3] == responseData[3])
                                        || (requestData[3] == responseData[3]
                                        && requestData[2] != 0x10
                                        && (responseData[2] == 0x10 && responseData[3] == 0));
                            }
                            return false;
                        case APCI.PROPDESCR_READ:
                            // Byte 0 must match. Byte 1 must match too, unless the request's byte
                            // 1 is 0, in which case byte 2 decides. Example: request 2, 0, 5 (from
                            // A_PropertyDescription_Read with propertyId 0) matches reply 2, 17,
                            // 5.
                            return responseAPCI == APCI.PROPDESCR_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI)
                                    && requestData != null
                                    && requestData.length >= 2
                                    && responseData != null
                                    && responseData.length >= 2
                                    && requestData[0] == responseData[0]
                                    && (requestData[1] == responseData[1]
                                    || (requestData[1] == 0
                                    && equalPayload(requestData, responseData, 2, 1)));
                        case APCI.NETWORKPARAM_READ:
                            if (responseAPCI != APCI.NETWORKPARAM_RESPONSE) {
                                return false;
                            }
                            // A request with DAF set needs its payload, up to frame length minus
                            // 1, echoed back, with no address check. Requests built by P2PService
                            // have DAF cleared and skip this branch.
                            if (requestCEMI.isDAF()) {
                                return equalPayload(requestData, responseData, 0, requestCEMI.getFrameLength() - 1);
                            }
                            // Otherwise the reply must come from the device asked, with DAF
                            // cleared on both, and pass one of the checks below.
                            if (!equalAddresses(requestCEMI, responseCEMI)) {
                                return false;
                            }
                            if (equalPayload(requestData, responseData, 0, requestCEMI.getFrameLength() - 1)) {
                                return true;
                            }
                            // a payload of three 0xFF bytes
                            if (responseData != null
                                    && responseData.length == 3
                                    && responseData[0] == (byte) 0xFF
                                    && responseData[1] == (byte) 0xFF
                                    && responseData[2] == (byte) 0xFF) {
                                return true;
                            }
                            // same object and property followed by 0xFF
                            if (equalPayload(requestData, responseData, 0, 2)
                                    && responseData.length == 3
                                    && responseData[2] == (byte) 0xFF) {
                                return true;
                            }
                            return false;
                        case APCI.PHYSADDR_SERNO_READ:
                            // Only the first six payload bytes are compared, and there is no
                            // address check.
                            return responseAPCI == APCI.PHYSADDR_SERNO_RESPONSE
                                    && equalPayload(requestData, responseData, 0, 6);
                        case APCI.DOMAINADDR_READ:
                        case APCI.DOMAINADDR_SEL_READ:
                            // Both 993 and 995 are answered by 994, with no further checks.
                            return responseAPCI == APCI.DOMAINADDR_RESPONSE;
                        case APCI.LINK_READ:
                            // Pairs with P2PService.A_Link_Read (997). Byte 0, the group object
                            // index, must match, and the low nibble of byte 1 must match or be 0
                            // in the reply. Example: request byte 1 of 0x03 accepts 0x13 and 0x20.
                            return responseAPCI == APCI.LINK_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI)
                                    && requestData != null
                                    && requestData.length >= 2
                                    && responseData != null
                                    && responseData.length >= 2
                                    && requestData[0] == responseData[0]
                                    && ((requestData[1] & 0x0F) == (responseData[1] & 0x0F)
                                    || (responseData[1] & 0x0F) == 0);
                        case APCI.LINK_WRITE:
                            // A_Link_Write (999) also expects a 998 reply but compares only byte
                            // 0. A pending link read and link write for the same device and group
                            // object index can therefore both accept the same reply.
                            return responseAPCI == APCI.LINK_RESPONSE
                                    && equalAddresses(requestCEMI, responseCEMI)
                                    && requestData != null && requestData.length >= 2
                                    && responseData != null
                                    && responseData.length >= 2
                                    && requestData[0] == responseData[0];
                        case APCI.DOMAINADDR_SERNO_READ:
                            return responseAPCI == APCI.DOMAINADDR_SERNO_RESPONSE
                                    && equalPayload(requestData, responseData, 0, 6);
                        default:
                            // Unlisted APCIs never match, so with this matcher such requests wait
                            // out the full timeout.
                            return false;
                    }
            }
        }
        return false;
    }

    private static final boolean equalAddresses(L_Data_Common left,
            L_Data_Common right) {

        // Argument order matters: the first frame's destination is compared with the second
        // frame's source, so callers pass the request first. Both frames must have DAF cleared.
        return !left.isDAF() && !right.isDAF()
                && left.getDestination() == right.getSource();
    }

    private static final boolean equalPayload(byte[] left,
            byte[] right,
            int start,
            int length) {

        // The compared indexes run from start to start+length-1. Example: start 1 with length 2
        // checks indexes 1 and 2, and needs arrays of at least 3 bytes.
        int end = start + length;

        // A null array or one too short for the range gives false rather than an exception.
        if (left == null || right == null
                || left.length < end || right.length < end) {
            return false;
        }
        for (int i = start; i < end; i++) {
            if (left[i] != right[i]) {
                return false;
            }
        }
        return true;
    }
}
