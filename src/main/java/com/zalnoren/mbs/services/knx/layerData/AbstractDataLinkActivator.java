/*
 * Acts as bundle activator and ManagedServiceFactory, creating one AbstractDataLink per
 * configuration pid through the subclass's createDataLink. Each configuration is stored in
 * pid2props, but a driver is built only while an EventAdmin is held. Configurations arriving
 * earlier are built when serviceChanged sees EventAdmin registered. Each driver receives the
 * EventAdmin, connects if auto_connect is set, and registers itself as a DataLink service. Losing
 * the EventAdmin in use, deleting a pid, or stopping the bundle disposes the affected drivers.
 * Stored configurations survive the loss of EventAdmin, so a new one rebuilds them.
 */
package com.zalnoren.mbs.services.knx.layerData;

import com.zalnoren.util.ref.Log;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.cm.ManagedServiceFactory;
import org.osgi.service.event.EventAdmin;

/**
 * This class implements the concepts of the eib driver. After it starts to
 * create eib drivers one per pid, when the class is used for more than one
 * configuration. Also when the EventAdmin service becomes available creates
 * the drivers whose configuration is still pending.
 */
public abstract class AbstractDataLinkActivator implements BundleActivator,
        ManagedServiceFactory, ServiceListener {
    private static final String PORT_PROPERTY = "port";
    private static final String FILTER = "(objectClass=" + EventAdmin.class.getName() + ")";

    /** Used for logging. */
    protected Log log;

    /** The bundle context. */
    protected BundleContext bc;

    /** The registered managed service factory. */
    private ServiceRegistration managed;

    /**
     * The hashtable holds the created drivers.
     */
    private Hashtable drivers;

    /** The hashtable holds properties per pid. */
    private Hashtable pid2props;

    /** The EventAdmin instance currently used. */
    private EventAdmin eventAdmin;

    /** The ServiceReference of the EventAdmin instance currently used. */
    private ServiceReference eventAdminRef;

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext bc) throws Exception {
        // Creates empty driver and configuration tables before registering as a
        // ManagedServiceFactory, because Configuration Admin may call updated as soon as the
        // registration exists.
        this.bc = bc;
        log = new Log(bc);
        drivers =  new Hashtable(2, 1);
        pid2props = new Hashtable(2, 1);

        // advertise the factory as a service
        Hashtable props = new Hashtable(1, 1);
        props.put("service.pid", getFactoryPid());
        managed = bc.registerService(ManagedServiceFactory.class.getName(), this, props);
    }

    /**
     * Listens for EventAdmin registrations and unregistrations, then adopts an EventAdmin that is
     * already registered, so none registered in between is missed. Runs from updated whenever no
     * EventAdmin reference is held, so it may run more than once; per the OSGi framework, adding
     * the same listener again replaces its filter.
     */
    private void initServices() {
        try {
            bc.addServiceListener(this, FILTER);
        } catch (InvalidSyntaxException e) {
            // impossible
            log.error("Impossible!", e);
        }

        ServiceReference ref = bc.getServiceReference(EventAdmin.class.getName());
        if(ref != null) {
            this.eventAdminRef = ref;
            this.eventAdmin = (EventAdmin) bc.getService(ref);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext bc) throws Exception {
        // unregister the factory if not yet belated
        if (managed != null)
            managed.unregister();

        // dispose all drivers
        disposeDrivers();
        // Every driver is disposed before the log is closed and the context cleared.
        drivers = null;

        // close the log
        log.close();
        log = null;
        this.bc = null;
    }

    /* ManagedServiceFactory implementation */

    public final synchronized void deleted(String pid) {
        // Also drops the stored configuration, so the pid is not rebuilt when an EventAdmin
        // appears later.
        deleted(pid, true);
    }

    /**
     * @throws ConfigurationException
     *                 if no properties are given
     */
    public final synchronized void updated(String pid, Dictionary props)
            throws ConfigurationException {
        // clear old properties and driver
        deleted(pid, false);

        // create the driver
        if (props != null) {
            // Stored before the EventAdmin check so serviceChanged can build the driver later when
            // none is available now.
            pid2props.put(pid, props);
            if (eventAdminRef == null)
                initServices();
            if(eventAdmin != null) {
                initDriver(pid, props);
            } else {
                log.warning("[EIB Driver] Event Admin not available, the driver with pid "
                                + pid + " will be instantiated later", null);
            }
        } else {
            // A null configuration is refused only after any old driver for the pid was already
            // disposed.
            throw new ConfigurationException(PORT_PROPERTY, "not set!");
        }
    }

    /* ServiceListener implementation */

    public final synchronized void serviceChanged(ServiceEvent e) {
        switch (e.getType()) {
        case ServiceEvent.REGISTERED:
            // Only the first EventAdmin is adopted; later registrations are ignored while one is
            // held. Each stored pid without a driver is then built, and failures are logged so one
            // bad configuration does not stop the rest.
            if (eventAdmin == null) {
                ServiceReference srv = e.getServiceReference();
                Object o = bc.getService(srv);
                if(o instanceof EventAdmin) {
                    this.eventAdmin = (EventAdmin) o;
                    this.eventAdminRef = srv;

                    // instantiate all pending factories
                    for (Enumeration p = pid2props.keys(); p.hasMoreElements();) {
                        String pid = (String) p.nextElement();
                        if (!drivers.containsKey(pid)) {
                            Dictionary props = (Dictionary) pid2props.get(pid);
                            try {
                                initDriver(pid, props);
                            } catch (Throwable t) {
                                log.error(
                                        "[EIB Driver] Failed to create driver",
                                        t);
                            }
                        }
                    }
                }
            }
            break;

        case ServiceEvent.UNREGISTERING:
            // Reacts only to the EventAdmin in use. Its loss disposes all drivers but keeps
            // pid2props, so the next registration rebuilds every one of them.
            if (eventAdminRef != null && eventAdminRef == e.getServiceReference()) {
                eventAdminRef = null;
                eventAdmin = null;
                disposeDrivers();
            }
        }
    }

    /* abstract methods */

    /**
     * Returns the unique pid of the factory this bundle registres.
     * 
     * @return the factory pid
     */
    protected abstract String getFactoryPid();

    /**
     * Returns a new instance of the driver on each invokation.
     * 
     * @param props
     *                the props with which this driver should be configured
     * 
     * @return a non-null driver
     * 
     * @throws ConfigurationException
     *                 if the properties set are not valid for this driver
     */
    protected abstract AbstractDataLink createDataLink(Dictionary props)
            throws ConfigurationException;

    public abstract String getName();

    /* non-public methods */

    private synchronized void initDriver(String pid, Dictionary props)
            throws ConfigurationException {
        if (log.getDebug())
            log.debug("[EIB Driver] Creating driver for pid '" + pid,
                    null);

        // A ConfigurationException from createDataLink propagates before anything is stored. The
        // EventAdmin is set before connecting, so events raised from connect onward can be posted.
        // A failed auto connect is only logged, and the driver is still registered; a later
        // dataRequest retries through assertConnected.
        AbstractDataLink driver = createDataLink(props);
        driver.eventAdmin = eventAdmin;

        // connect the driver if auto connect is enabled
        if (driver.autoConnect && !driver.isConnected()) {
            if (log.getDebug())
                log.debug(
                        "[EIB Driver] Auto starting driver " + pid, null);

            try {
                driver.connect();
            } catch (Throwable t) {
                log.error(
                        "[EIB Driver] Automatic connect failed!", t);
            }
        }

        // The factory pid becomes the driver.type service property.
        driver.registerService(bc, getFactoryPid());
        drivers.put(pid, driver);
    }

    /**
     * Disposes each driver and empties the table; stored configurations are left in place.
     */
    private synchronized void disposeDrivers() {
        if (log.getDebug())
            log.debug("[EIB Driver] Disposing all instances", null);
        synchronized (this) {
            for (Enumeration en = drivers.elements(); en.hasMoreElements();) {
                ((AbstractDataLink) en.nextElement()).dispose();
            }
        }
        drivers.clear();
    }

    private void deleted(String pid, boolean delProps) {
        // updated passes false, because it stores the new configuration right after this call.
        if(delProps) pid2props.remove(pid);
        AbstractDataLink driver = (AbstractDataLink) drivers.remove(pid);
        if (null != driver)
            driver.dispose();
    }
}
