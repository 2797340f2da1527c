/*
 * Stand-in for the maker's int-keyed hash table, which no package registry serves. Open
 * addressing with linear probing; not synchronized. The keys array is public, as callers scan it;
 * a slot is in use when its value is non-null.
 */
package com.zalnoren.util.hash;

public class HashIntObjNS {
    public int[] keys;

    private Object[] values;

    private int size;

    public HashIntObjNS() {
        this(16);
    }

    public HashIntObjNS(int capacity) {
        keys = new int[Math.max(capacity, 4) * 2];
        values = new Object[keys.length];
    }

    public int size() {
        return size;
    }

    public Object get(int key) {
        return values[slot(key)];
    }

    public Object put(int key, Object value) {
        int i = slot(key);
        Object old = values[i];
        keys[i] = key;
        values[i] = value;
        if (old == null && ++size * 2 > keys.length)
            grow();
        return old;
    }

    private int slot(int key) {
        int i = (key * 0x9E3779B9 >>> 1) % keys.length;
        while (values[i] != null && keys[i] != key)
            i = (i + 1) % keys.length;
        return i;
    }

    private void grow() {
        int[] oldKeys = keys;
        Object[] oldValues = values;
        keys = new int[oldKeys.length * 2];
        values = new Object[keys.length];
        for (int i = 0; i < oldKeys.length; i++)
            if (oldValues[i] != null) {
                int j = slot(oldKeys[i]);
                keys[j] = oldKeys[i];
                values[j] = oldValues[i];
            }
    }
}
