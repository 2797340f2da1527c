/*
 * Stand-in for the maker's object pool utility, which no package registry serves. It keeps up to
 * a fixed number of released objects and hands them out again before creating new ones.
 */
package com.zalnoren.util.pool;

public class ObjectPool {
    private final ObjectCreator creator;

    private final Object[] free;

    private int count;

    public ObjectPool(final Class clazz, int initial, int max) {
        this(new ObjectCreator() {
            public Object getInstance() throws Exception {
                return clazz.newInstance();
            }
        }, initial, max);
    }

    public ObjectPool(ObjectCreator creator, int initial, int max) {
        this.creator = creator;
        free = new Object[Math.max(initial, max)];
    }

    public synchronized Object getObject() {
        if (count > 0) {
            Object o = free[--count];
            free[count] = null;
            return o;
        }
        try {
            return creator.getInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create pooled object", e);
        }
    }

    public synchronized void releaseObject(Object o) {
        if (count < free.length)
            free[count++] = o;
    }
}
