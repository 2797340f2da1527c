/*
 * Stand-in for the maker's time utility, which no package registry serves.
 */
package com.zalnoren.util.time;

public final class Time {
    private Time() {
    }

    /** Returns the current tick in milliseconds. */
    public static long getTick() {
        return System.currentTimeMillis();
    }
}
