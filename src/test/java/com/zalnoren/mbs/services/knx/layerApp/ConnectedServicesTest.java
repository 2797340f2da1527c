/*
 * Starts the framework from the build's classes with one auto-connected simulated link that every
 * test shares. It registers a frame handler that plays device 1.1.5, pushing replies into the link
 * through DataSource.dataResponse as if they came from the bus. Each test then registers its own
 * RequestResponseService or P2PConnectedService as a further handler and checks matching,
 * timeouts, connected reads, acknowledgements and the frames written. The static lateAnswer and
 * connectedWire pass state between the handler and the tests, and lateAnswer must be cleared again
 * so that later connected requests get the normal answer.
 */
package com.zalnoren.mbs.services.knx.layerApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnoren.mbs.services.knx.cemi.Priority;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.layerData.DataLink;
import com.zalnoren.mbs.services.knx.layerData.sim.DataSource;
import com.zalnoren.mbs.services.knx.layerData.sim.KnxFramework;
import com.zalnoren.util.ref.Log;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * The request/response and connected services over the simulated interface, with the test acting
 * as the remote device 1.1.5; requests to other addresses get no answer.
 */
public class ConnectedServicesTest {
    /**
     * Address 1.1.5 in the 4/4/8 split is 1<<12 | 1<<8 | 5.
     */
    static final int DEVICE = 0x1105;

    private static KnxFramework knx;

    private static DataLink link;

    @BeforeClass
    public static void start() throws Exception {
        knx = new KnxFramework("reference:file:target/classes");
        link = knx.dataLink(knx.configure("auto_connect", "true").getPid(), true);
        knx.registerFrameHandler(new EventHandler() {
            public void handleEvent(Event event) {
                L_Data_cEMI frame = (L_Data_cEMI) event.getProperty(DataLink.P_FRAME);
                // Only frames with message code 17, isDAF false and destination DEVICE are
                // answered, so frames to 0x1106 get no reply.
                if (frame.getMessageCode() == 17 && !frame.isDAF() && frame.getDestination() == DEVICE) {
                    try {
                        answer(frame);
                    } catch (Exception e) {
                        // handleEvent cannot throw checked exceptions, so they are wrapped.
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        knx.stop();
    }

    /** When set, started in place of the device's answer to a connected data frame. */
    static volatile Thread lateAnswer;

    /** The last connected data frame the device received, as written on the wire. */
    static volatile String connectedWire;

    /**
     * The remote device: answers a property and a network parameter read, a device descriptor read
     * with type 0 alone, and ACKs connected data, answering a memory read and a manufacturer info
     * read with data.
     */
    static void answer(L_Data_cEMI frame) throws Exception {
        int tpci = frame.getTPCICode(), seq = frame.getTPCISeq(), apci = frame.getAPCI();
        byte[] data = frame.getDataLong();
        if (tpci == 0 && apci == 981) {
            // For a property read, the first four data bytes are echoed so the object, property,
            // count and index match the request, and two value bytes follow.
            send(0, 0, 982, new byte[] { data[0], data[1], data[2], data[3], 0x00, (byte) 0xC5 });
        } else if (tpci == 0 && apci == 986) {
            send(0, 0, 987, data);
        } else if (tpci == 0 && apci == 768) {
            // Only the exact code 768 is answered, so a descriptor read with another type gets
            // nothing.
            send(0, 0, 0x340, new byte[] { 0x07, 0x01 });
        } else if (tpci == 64) {
            connectedWire = ServiceFramesTest.wire(frame);
            // The ACK, TPCI 0xC2 with the request's sequence number, goes out before any data
            // answer.
            send(0xC2, seq, -1, null);
            if (lateAnswer != null)
                lateAnswer.start();
            else if ((apci & 0x3F0) == 0x200)
                send(64, 0, 0x240 | 2, new byte[] { data[0], data[1], 0x12, 0x34 });
            else if (apci == 0x2C5)
                send(64, 0, 0x2C6, new byte[] { 0x00, 0x01, 0x02 });
        }
    }

    static void send(int tpci, int seq, int apci, byte[] data) {
        // Code 41 is the one used for indications elsewhere. A negative apci sends a frame with
        // only TPCI, such as the ACK.
        L_Data_cEMI frame = new L_Data_cEMI(41);
        frame.setSource(DEVICE);
        frame.setTPCI(tpci, seq);
        if (apci >= 0) {
            frame.setAPCI(apci);
            frame.setDataLong(data);
        }
        ((DataSource) link).dataResponse(frame);
    }

    @Test
    public void requestIsAnsweredByItsResponseOrTimesOut() throws Exception {
        RequestResponseService rrs = new RequestResponseService(link);
        knx.registerFrameHandler(rrs);
        L_Data_cEMI response = (L_Data_cEMI) rrs.dataRequest(
                P2PService.A_PropertyValue_Read(DEVICE, Priority.LOW, 0, 11, 1, 1, false));
        assertEquals(982, response.getAPCI());
        assertEquals(DEVICE, response.getSource());
        // 0x1106 never answers, so the timeout of 200 ends in null.
        assertNull(rrs.dataRequest(P2PService.A_PropertyValue_Read(0x1106, Priority.LOW, 0, 11, 1, 1, false), 200));
    }

    @Test
    public void networkParameterAndDescriptorReadsMatchTheirReply() throws Exception {
        RequestResponseService rrs = new RequestResponseService(link);
        knx.registerFrameHandler(rrs);
        L_Data_cEMI request = P2PService.A_NetworkParameter_Read(DEVICE, Priority.LOW, 0, 11, new byte[] { 1 }, false);
        L_Data_cEMI response = (L_Data_cEMI) rrs.dataRequest(request, 1000);
        assertEquals(987, response.getAPCI());
        response.setSource(0x1106);
        // The same reply coming from another source no longer matches.
        assertFalse(rrs.match(request, response));

        // the device knows descriptor type 0 alone
        assertEquals(0x340, ((L_Data_cEMI) rrs.dataRequest(P2PService.A_DeviceDescriptor_Read(DEVICE, Priority.LOW, 0, false), 1000)).getAPCI());
        // Descriptor type 2 is not answered, so it times out.
        assertNull(rrs.dataRequest(P2PService.A_DeviceDescriptor_Read(DEVICE, Priority.LOW, 2, false), 200));
    }

    @Test
    public void responsesMatchOnlyTheirRequest() {
        RequestResponseService rrs = new RequestResponseService(link);
        L_Data_cEMI read = MulticastService.A_GroupValue_Read(0x0A03, Priority.LOW, false);
        L_Data_cEMI answer = MulticastService.A_GroupValue_Write(0x0A03, Priority.LOW, 1, false);
        answer.setMessageCode(41);
        // Message code 41 and APCI 64 give the write the form that the read matches, but a reply
        // for another group does not match.
        answer.setAPCI(64);
        assertTrue(rrs.match(read, answer));
        answer.setDestination(0x0A04);
        assertFalse(rrs.match(read, answer));

        // a property response must come from the device asked, for the same object and property
        L_Data_cEMI request = P2PService.A_PropertyValue_Read(DEVICE, Priority.LOW, 0, 11, 1, 1, false);
        L_Data_cEMI reply = new L_Data_cEMI(41);
        reply.setSource(DEVICE);
        reply.setAPCI(982);
        reply.setDataLong(new byte[] { 0, 11, 0x10, 0x01, 0x00 });
        assertTrue(rrs.match(request, reply));
        reply.setSource(0x1106);
        assertFalse(rrs.match(request, reply));
        reply.setSource(DEVICE);
        reply.setDataLong(new byte[] { 0, 12, 0x10, 0x01, 0x00 });
        // Property 12 against the requested 11 fails the match.
        assertFalse(rrs.match(request, reply));
        // an error reply (no elements) is accepted
        reply.setDataLong(new byte[] { 0, 11, 0x00 });
        assertTrue(rrs.match(request, reply));
        // a read from index 0 is answered with one element, the number of elements
        request = P2PService.A_PropertyValue_Read(DEVICE, Priority.LOW, 0, 11, 4, 0, false);
        reply.setDataLong(new byte[] { 0, 11, 0x10, 0x00, 0x00, 0x05 });
        // The request asks for 4 elements from index 0, yet a reply with count 1 from index 0 and
        // value 00 05 matches.
        assertTrue(rrs.match(request, reply));
    }

    @Test
    public void connectedMemoryReadOrFailure() throws Exception {
        P2PConnectedService p2p = new P2PConnectedService(link, 6000, 100, null);
        knx.registerFrameHandler(p2p);
        // This reads 2 bytes from 0x0100, and the device echoes 01 00 and returns 12 34.
        assertArrayEquals(new byte[] { 0x12, 0x34 }, p2p.A_Memory_Read(DEVICE, Priority.LOW, 2, 0x0100, true));
        try {
            p2p.A_Memory_Read(0x1106, Priority.LOW, 2, 0x0100, true);
            fail();
        } catch (IOException e) {
            // No device answers 0x1106, so no ACK arrives and the request ends in this
            // IOException.
            assertEquals("Request not acknowledged by remote partner", e.getMessage());
        }
        p2p.closeConnections();
    }

    /**
     * The device's answer for a requester that waits on sync: it first wakes the requester with no
     * response stored, then sends the response once the requester waits again.
     */
    static Thread wakeThenAnswer(final Object sync, final int seq, final int apci, final byte[] data) {
        final ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        // This is captured in the calling test thread, which then makes the request.
        final long requester = Thread.currentThread().getId();
        Thread answer = new Thread() {
            public void run() {
                long waits;
                synchronized (sync) {
                    sync.notifyAll();
                    // The count is read while sync is still held, so the woken requester cannot
                    // have left its wait yet. The value is therefore that of the wait it was in.
                    waits = threads.getThreadInfo(requester).getWaitedCount();
                }
                // A higher count means the requester found no response and is waiting again, and
                // only then is the real answer sent.
                while (threads.getThreadInfo(requester).getWaitedCount() == waits)
                    Thread.yield();
                send(64, seq, apci, data);
            }
        };
        // As a daemon, a thread stuck spinning cannot keep the JVM alive.
        answer.setDaemon(true);
        return answer;
    }

    @Test
    public void connectedRequestsWaitOnAfterAWakeUpWithoutResponse() throws Exception {
        P2PConnectedService p2p = new P2PConnectedService(link, 6000, 100, null);
        knx.registerFrameHandler(p2p);
        Method getConnection = P2PConnectedService.class.getDeclaredMethod("getConnection", int.class, boolean.class);
        getConnection.setAccessible(true);
        // getConnection is private, so reflection fetches the connection for DEVICE to reach the
        // monitor its requests wait on.
        Object sync = ((P2PConnection) getConnection.invoke(p2p, DEVICE, true)).sync;
        try {
            // The answer uses sequence 0 for the first connected request and 1 for the second, and
            // 01 00 echoes the address 0x0100.
            lateAnswer = wakeThenAnswer(sync, 0, 0x240 | 2, new byte[] { 0x01, 0x00, 0x56, 0x78 });
            assertArrayEquals(new byte[] { 0x56, 0x78 }, p2p.A_Memory_Read(DEVICE, Priority.LOW, 2, 0x0100, true));
            // the same with short data
            lateAnswer = wakeThenAnswer(sync, 1, 0x140, new byte[0]);
            assertEquals(0x140, p2p.T_Data_Connected(DEVICE, Priority.LOW, 0x100, 0, true).getAPCI());
        } finally {
            // lateAnswer is cleared so that later tests get the device's normal answers.
            lateAnswer = null;
            p2p.closeConnections();
        }
    }

    @Test
    public void connectedManufacturerInfoReadAndRestart() throws Exception {
        P2PConnectedService p2p = new P2PConnectedService(link, 6000, 100, null);
        knx.registerFrameHandler(p2p);
        assertArrayEquals(new byte[] { 0x00, 0x01, 0x02 }, p2p.A_UserManufacturerInfo_Read(DEVICE, Priority.LOW, true));
        // connectedWire holds the last connected frame the device saw, so each check follows its
        // own request.
        assertEquals("[ 11 00 BE 60 00 00 11 05 01 42 C5 ]", connectedWire);
        p2p.A_Restart(DEVICE, Priority.LOW, true);
        assertEquals("[ 11 00 BE 60 00 00 11 05 01 47 80 ]", connectedWire);
        p2p.closeConnections();

        // an ACK that no request waits for does not open a closed connection
        P2PConnection con = new P2PConnection(DEVICE, p2p, 6000, 100, new Log((BundleContext) null));
        L_Data_cEMI ack = new L_Data_cEMI(41);
        ack.setSource(DEVICE);
        ack.setTPCI(0xC2, 0);
        con.dataEvent(ack);
        assertFalse(con.isAlive());
    }
}
