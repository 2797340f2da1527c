/*
 * Builds the property table and Event objects that AbstractDataLink posts; each table is an
 * EventProperties sized for five entries.
 */
package com.zalnoren.mbs.services.knx.layerData;

import com.zalnoren.mbs.services.eventadmin.EventProperties;

import java.util.Dictionary;

import org.osgi.service.event.Event;

/**
 * The class used to create an Event with given topic and Dictionary properties.
 */

class EventCreator {
    Dictionary newProperties() {
        return new EventProperties(5);
    }

    Event newEvent(String topic, Dictionary properties) {
        return new Event(topic, properties);
    }
}
