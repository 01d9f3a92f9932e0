package eu.pelnotra.flutter_mozilla_components.startup;

import java.util.HashMap;

/**
 * Process-wide monitor for a durable file: every component reading or writing it locks on the same
 * object, so writers serialize and a reader never sees a half-written update.
 */
public abstract class FileMonitors {
    /**
     * Guarded by its own lock. Entries are never removed, so each distinct path keeps its monitor
     * for the life of the process.
     */
    public static final HashMap monitors = new HashMap();

    /** Returns the shared monitor for the path, creating it on first use. */
    public static Object forPath(String absolutePath) {
        HashMap monitors = FileMonitors.monitors;
        Object monitor;
        // Keys are compared as strings, so callers must pass the same absolute spelling for one
        // file to share a monitor.
        synchronized (monitors) {
            monitor = monitors.get(absolutePath);
            if (monitor == null) {
                monitor = new Object();
                monitors.put(absolutePath, monitor);
            }
        }
        return monitor;
    }
}
