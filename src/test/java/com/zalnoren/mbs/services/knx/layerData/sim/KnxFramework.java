/*
 * Starts an embedded Felix framework, installs and starts EventAdmin, ConfigAdmin and the given
 * KNX bundle, then queues every connect, disconnect and frame event the data links send into
 * events. Tests call configure to create a driver configuration, dataLink to wait until the
 * matching DataLink service appears or goes, read events, and call stop at the end. The
 * constructor sets up bc and the event handler that the other methods rely on.
 */
package com.zalnoren.mbs.services.knx.layerData.sim;

import com.zalnoren.mbs.services.knx.layerData.DataLink;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Runs Apache Felix with EventAdmin, ConfigAdmin and the KNX bundle, and collects the data link's
 * events. The project's and the service APIs' classes are shared with the caller through boot
 * delegation, so services can be used with the caller's types.
 */
public class KnxFramework {
    public final Framework framework;

    public final BundleContext bc;

    /**
     * Unbounded, so the handler's add never blocks; events of every driver land here, so readers
     * filter them by driver.
     */
    public final BlockingQueue<Event> events = new LinkedBlockingQueue<Event>();

    public KnxFramework(String knxBundle) throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        // Cleans the bundle cache on first init, so bundles left in target/felix-cache by an
        // earlier run are not reused.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        // Classes of these packages come from the parent loader instead of bundle imports, so the
        // KNX bundle and the test see the same DataLink and Event classes, which makes casts and
        // identity checks on them work.
        config.put(Constants.FRAMEWORK_BOOTDELEGATION,
                "com.zalnoren.*,org.osgi.service.event,org.osgi.service.cm");
        framework = new FrameworkFactory().newFramework(config);
        framework.start();
        bc = framework.getBundleContext();
        String[] locations = { "file:target/bundles/org.apache.felix.eventadmin.jar",
                "file:target/bundles/org.apache.felix.configadmin.jar", knxBundle };
        // Bundles are installed and started one by one in array order, the KNX bundle last.
        for (String location : locations)
            bc.installBundle(location).start();
        Hashtable<String, Object> topics = new Hashtable<String, Object>();
        topics.put(EventConstants.EVENT_TOPIC, new String[] { DataLink.TOPIC_CONNECT,
                DataLink.TOPIC_DISCONNECT, DataLink.TOPIC_FRAME });
        bc.registerService(EventHandler.class, new EventHandler() {
            public void handleEvent(Event event) {
                events.add(event);
            }
        }, topics);
    }

    /** Registers a handler for the data links' frame events. */
    public void registerFrameHandler(EventHandler handler) {
        Hashtable<String, Object> topics = new Hashtable<String, Object>();
        topics.put(EventConstants.EVENT_TOPIC, DataLink.TOPIC_FRAME);
        bc.registerService(EventHandler.class, handler, topics);
    }

    /** Creates a factory configuration for the simulated driver from property names and values. */
    public Configuration configure(String... keyValues) throws Exception {
        Hashtable<String, Object> props = new Hashtable<String, Object>();
        // Arguments are read as key/value pairs, all stored as strings: ("ack_timeout", "50") puts
        // the string "50"; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2)
            props.put(keyValues[i], keyValues[i + 1]);
        ServiceTracker<ConfigurationAdmin, ConfigurationAdmin> cm =
                new ServiceTracker<ConfigurationAdmin, ConfigurationAdmin>(bc, ConfigurationAdmin.class, null);
        cm.open();
        // waitForService gives null after 5 s when ConfigAdmin is not up, and the call then fails;
        // the null location leaves the configuration unbound to any bundle.
        Configuration c = cm.waitForService(5000).createFactoryConfiguration(
                SimDataLinkActivator.FACTORY_PID, null);
        c.update(props);
        cm.close();
        return c;
    }

    /** Waits for the DataLink service of the given configuration, or for it to go when absent. */
    public DataLink dataLink(String pid, boolean present) throws Exception {
        // Matches only the service registered under this configuration's pid, so links of other
        // configurations are ignored.
        String filter = "(&(objectClass=" + DataLink.CLASS + ")(service.pid=" + pid + "))";
        ServiceTracker<DataLink, DataLink> t =
                new ServiceTracker<DataLink, DataLink>(bc, bc.createFilter(filter), null);
        t.open();
        try {
            // Polls in 100 ms steps for up to 5 s; with present false it returns null as soon as
            // no service is tracked.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
                DataLink link = t.waitForService(100);
                if ((link != null) == present)
                    return link;
            }
            throw new AssertionError("DataLink service " + (present ? "not registered" : "still registered"));
        } finally {
            // Closing in finally releases the tracked service even when the wait fails.
            t.close();
        }
    }

    public void stop() throws Exception {
        framework.stop();
        // Stopping is asynchronous, so this waits up to 5 s for the framework to finish.
        framework.waitForStop(5000);
    }
}
