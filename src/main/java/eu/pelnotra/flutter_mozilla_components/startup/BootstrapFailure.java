package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * Why this invocation did not load into the Dart VM itself.
 */
public enum BootstrapFailure {
    /** Planless `NEW_TASK`. */
    ROUTE_BLOCKED,
    /** The engine is mid-bootstrap. */
    STILL_STARTING,
    /** The browser engine itself is unavailable. */
    ENGINE_UNAVAILABLE,
}
