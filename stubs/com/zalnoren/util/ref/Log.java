/*
 * Stand-in for the maker's logging utility, which no package registry serves. It holds only the
 * members this project calls and writes every message to standard error.
 */
package com.zalnoren.util.ref;

import org.osgi.framework.BundleContext;

public class Log {
    private final String prefix;

    private boolean debug = Boolean.getBoolean("knx.debug");

    public Log(BundleContext bc) {
        prefix = bc == null ? "" : "[" + bc.getBundle().getSymbolicName() + "] ";
    }

    public boolean getDebug() {
        return debug;
    }

    public void debug(String msg, Throwable t) {
        print("DEBUG", msg, t);
    }

    public void info(String msg) {
        print("INFO", msg, null);
    }

    public void warning(String msg, Throwable t) {
        print("WARNING", msg, t);
    }

    public void error(String msg, Throwable t) {
        print("ERROR", msg, t);
    }

    public void close() {
        debug = false;
    }

    private void print(String level, String msg, Throwable t) {
        System.err.println(level + " " + prefix + msg);
        if (t != null)
            t.printStackTrace();
    }
}
