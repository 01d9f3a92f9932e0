/*
 * Holds the auto-lock mode, the timeout and the age in milliseconds of an unlock shared between
 * profiles. Equality and hashing cover all three fields, so two instances differing only in age
 * are unequal.
 */
package eu.pelnotra.flutter_mozilla_components.lock;

import androidx.annotation.NonNull;

/**
 * An unlock shared between profiles: its auto-lock mode, timeout and age.
 */
public final class SharedUnlock {
    public SharedUnlock(@NonNull AutoLockMode mode, long timeoutMs, long ageMs) {
        this.mode = mode;
        this.timeoutMs = timeoutMs;
        this.ageMs = ageMs;
    }

    @NonNull public final AutoLockMode mode;
    public final long timeoutMs;
    public final long ageMs;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SharedUnlock)) return false;
        SharedUnlock that = (SharedUnlock) other;
        return mode == that.mode && timeoutMs == that.timeoutMs && ageMs == that.ageMs;
    }

    @Override
    public int hashCode() {
        // Combines mode, timeout and age with a factor of 31, matching the fields that equals
        // compares.
        int result = mode.hashCode();
        result = 31 * result + Long.hashCode(timeoutMs);
        return 31 * result + Long.hashCode(ageMs);
    }

    @Override
    public String toString() {
        return "SharedUnlock(mode=" + mode + ", timeoutMs=" + timeoutMs + ", ageMs=" + ageMs + ")";
    }
}
