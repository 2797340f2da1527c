/*
 * Plugs the simulated driver into the shared data-link activator. The factory PID names the
 * configurations it serves, getName gives its display name, and createDataLink builds one
 * SimDataLink per configuration with the activator's log.
 */
package com.zalnoren.mbs.services.knx.layerData.sim;

import com.zalnoren.mbs.services.knx.layerData.AbstractDataLink;
import com.zalnoren.mbs.services.knx.layerData.AbstractDataLinkActivator;

import java.util.Dictionary;

/**
 * The bundle activator: a ManagedServiceFactory creating one simulated driver per configuration.
 */
public class SimDataLinkActivator extends AbstractDataLinkActivator {

    public static final String FACTORY_PID = "com.zalnoren.mbs.services.knx.layerData.sim";

    protected String getFactoryPid() {
        return FACTORY_PID;
    }

    public String getName() {
        return "Simulated KNX interface";
    }

    protected AbstractDataLink createDataLink(Dictionary props) {
        return new SimDataLink(props, log);
    }
}
