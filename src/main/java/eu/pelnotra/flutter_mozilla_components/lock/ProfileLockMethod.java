package eu.pelnotra.flutter_mozilla_components.lock;

/** A profile's lock method. */
public enum ProfileLockMethod {
    /**
     * UNLOCKED uses NONE, while the fail-closed UNREADABLE uses PASSWORD.
     */
    NONE,
    DEVICE,
    PASSWORD,
}
