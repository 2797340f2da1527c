/*
 * Stand-in for the maker's object pool utility, which no package registry serves: the factory an
 * ObjectPool calls when it has no released object to hand out.
 */
package com.zalnoren.util.pool;

public interface ObjectCreator {
    Object getInstance() throws Exception;
}
