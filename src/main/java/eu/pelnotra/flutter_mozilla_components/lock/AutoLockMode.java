/*
 * Lists the auto-lock modes used by ProfileLockSettings and SharedUnlock.
 */
package eu.pelnotra.flutter_mozilla_components.lock;

public enum AutoLockMode {
    BACKGROUND,
    TIMEOUT,
    STARTUP,
    EXTERNAL_APP_USE,
    IMMEDIATE,
}
