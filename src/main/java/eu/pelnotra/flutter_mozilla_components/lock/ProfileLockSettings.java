/*
 * Holds a lock method, an auto-lock mode and a timeout in milliseconds. Equality covers all three
 * fields, so instances built from the same values compare equal and hash alike. Two shared
 * constants give a no-lock default with a five-minute timeout and a password-locked fallback with
 * a zero timeout.
 */
package eu.pelnotra.flutter_mozilla_components.lock;

import androidx.annotation.NonNull;

/** A profile's lock settings. */
public final class ProfileLockSettings {
    public ProfileLockSettings(@NonNull ProfileLockMethod method,
                               @NonNull AutoLockMode autoLockMode,
                               long timeoutMs) {
        this.method = method;
        this.autoLockMode = autoLockMode;
        this.timeoutMs = timeoutMs;
    }

    @NonNull public final ProfileLockMethod method;
    @NonNull public final AutoLockMode autoLockMode;
    public final long timeoutMs;

    /** The inactive default for profiles that have never been locked. */
    @NonNull
    public static final ProfileLockSettings UNLOCKED = new ProfileLockSettings(ProfileLockMethod.NONE, AutoLockMode.BACKGROUND, 300000L);

    /** The fail-closed fallback for settings that cannot be read. */
    @NonNull
    public static final ProfileLockSettings UNREADABLE = new ProfileLockSettings(ProfileLockMethod.PASSWORD, AutoLockMode.BACKGROUND, 0L);

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProfileLockSettings)) return false;
        ProfileLockSettings that = (ProfileLockSettings) other;
        // Enum fields can be compared with ==, because each constant is a single instance.
        return method == that.method && autoLockMode == that.autoLockMode && timeoutMs == that.timeoutMs;
    }

    @Override
    public int hashCode() {
        // Fields are combined with a factor of 31 in the order they are declared, using the same
        // fields as equals so equal instances share a hash.
        int result = method.hashCode();
        result = 31 * result + autoLockMode.hashCode();
        return 31 * result + Long.hashCode(timeoutMs);
    }

    @Override
    public String toString() {
        return "ProfileLockSettings(method=" + method + ", autoLockMode=" + autoLockMode + ", timeoutMs=" + timeoutMs + ")";
    }
}
