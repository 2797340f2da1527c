/*
 * Stand-in for the maker's event property table, which no package registry serves: a Dictionary
 * of event properties with an initial capacity.
 */
package com.zalnoren.mbs.services.eventadmin;

import java.util.Hashtable;

public class EventProperties extends Hashtable {
    public EventProperties(int capacity) {
        super(capacity);
    }
}
