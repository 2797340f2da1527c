/*
 * Tests the simulated data link driver inside a running framework: each test creates a
 * configuration, waits for its DataLink service, checks the events it sends, and deletes the
 * configuration. One framework and one event queue serve all tests, so events of other drivers may
 * be waiting in the queue; nextEvent skips them.
 */
package com.zalnoren.mbs.services.knx.layerData.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalnoren.mbs.services.knx.cemi.Priority;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.layerApp.MulticastService;
import com.zalnoren.mbs.services.knx.layerData.DataLink;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.service.cm.Configuration;
import org.osgi.service.event.Event;

public class SimDataLinkTest {
    private static KnxFramework knx;

    @BeforeClass
    public static void startFramework() throws Exception {
        // Installs the compiled classes directory in place as the KNX bundle.
        knx = new KnxFramework("reference:file:target/classes");
    }

    @AfterClass
    public static void stopFramework() throws Exception {
        knx.stop();
    }

    /** The next event of the given driver, which must have the given topic. */
    private static Event nextEvent(DataLink link, String topic) throws InterruptedException {
        Event e;
        do {
            // Each poll waits up to 5 s; events of other drivers are dropped, found by identity of
            // the driver property.
            e = knx.events.poll(5, TimeUnit.SECONDS);
            assertNotNull("no event " + topic, e);
        } while (e.getProperty(DataLink.P_DRIVER) != link);
        // The first event of this driver must have the topic; no same-driver event is skipped.
        assertEquals(topic, e.getTopic());
        return e;
    }

    @Test
    public void configurationRegistersConnectedLinkUntilDeleted() throws Exception {
        Configuration c = knx.configure("auto_connect", "true");
        DataLink link = knx.dataLink(c.getPid(), true);
        assertTrue(link.isConnected());
        nextEvent(link, DataLink.TOPIC_CONNECT);
        String pid = c.getPid();
        c.delete();
        knx.dataLink(pid, false);
        // Deleting the configuration unregisters the service and sends the disconnect event.
        nextEvent(link, DataLink.TOPIC_DISCONNECT);
    }

    @Test
    public void requestIsConfirmedAndBusFramesReachEventsAndCache() throws Exception {
        Configuration c = knx.configure("auto_connect", "true", "group_cache_enabled", "true");
        DataLink link = knx.dataLink(c.getPid(), true);
        nextEvent(link, DataLink.TOPIC_CONNECT);
        // True means the request was confirmed, which is followed by a frame event.
        assertTrue(link.dataRequest(MulticastService.A_GroupValue_Write(0x0A03, Priority.LOW, 1, false)));
        nextEvent(link, DataLink.TOPIC_FRAME);

        L_Data_cEMI ind = MulticastService.A_GroupValue_Write(0x0A03, Priority.LOW, new byte[] { 0x0C, 0x1A }, false);
        ind.setMessageCode(41);
        ind.setSource(0x1101);
        ((DataSource) link).dataResponse(ind);
        Event e = nextEvent(link, DataLink.TOPIC_FRAME);
        assertSame(ind, e.getProperty(DataLink.P_FRAME));
        assertEquals(0x1101, e.getProperty(DataLink.P_SOURCE));
        // Compared by string; the cache holds the last frame for group 0x0A03 because
        // group_cache_enabled is true.
        assertEquals(ind.toString(), link.queryGroupCache(0x0A03).toString());
        c.delete();
    }

    @Test
    public void unconfirmedFramesFailAndReconnect() throws Exception {
        // A 50 ms acknowledgement timeout keeps failures quick, and two errors trigger a
        // reconnect.
        Configuration c = knx.configure("auto_connect", "true", "ack_timeout", "50", "errors_to_reconnect", "2");
        DataLink link = knx.dataLink(c.getPid(), true);
        nextEvent(link, DataLink.TOPIC_CONNECT);
        // an L_Data.ind sent as a request gets no L_Data.con from the interface
        L_Data_cEMI ind = MulticastService.A_GroupValue_Write(0x0A03, Priority.LOW, 1, false);
        ind.setMessageCode(41);
        assertFalse(link.dataRequest(ind));
        // This second unconfirmed request reaches the error count of 2.
        assertFalse(link.dataRequest(ind));
        // no frame event for either, then the reconnect
        nextEvent(link, DataLink.TOPIC_DISCONNECT);
        nextEvent(link, DataLink.TOPIC_CONNECT);
        assertTrue(link.isConnected());
        c.delete();
    }
}
