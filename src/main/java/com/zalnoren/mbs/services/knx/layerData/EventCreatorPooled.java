/*
 * Builds events whose property tables come from a pool of Hashtables, recording which table
 * belongs to each event. When delivery ends, allPostFinish clears that table, returns it to the
 * pool, releases any L_Data_Internal frame stored under DataLink.P_FRAME and hands the event back
 * to EventPool.
 */
package com.zalnoren.mbs.services.knx.layerData;

import com.zalnoren.util.pool.ObjectPool;

import java.util.Dictionary;
import java.util.Hashtable;

import org.mbs.eventadmin.EventLocker;
import org.mbs.eventadmin.EventPool;
import org.osgi.service.event.Event;

class EventCreatorPooled extends EventCreator
    implements EventLocker
{

    private final ObjectPool propsPool = new ObjectPool(Hashtable.class, 4, 4);
    /**
     * Holds each event made by newEvent with its property table until allPostFinish removes the
     * entry.
     */
    private final Hashtable event2props = new Hashtable(5);

    EventCreatorPooled()
    {
    }

    Hashtable newProperties()
    {
        return (Hashtable)propsPool.getObject();
    }

    Event newEvent(String topic, Dictionary props)
    {
        Event e = EventPool.getEvent(topic, props, this);
        event2props.put(e, props);
        return e;
    }

    // Returns the event's properties (and any pooled frame in them) to their pools once delivery is done
    public void allPostFinish(Event e)
    {
        // A null result means the event was not made by newEvent here or was already finished, so
        // only the event itself goes back to EventPool.
        Hashtable props = (Hashtable)event2props.remove(e);
        if(props != null)
        {
            Object frame = props.get(DataLink.P_FRAME);
            if(frame != null && (frame instanceof L_Data_Internal))
                ((L_Data_Internal)frame).release();
            // Cleared before release so a reused table starts empty and no longer refers to the
            // released frame.
            props.clear();
            propsPool.releaseObject(props);
        }
        EventPool.releaseEvent(e, this);
    }
}
