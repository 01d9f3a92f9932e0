package eu.pelnotra.flutter_mozilla_components.lock

import android.os.SystemClock

/**
 * Process-wide record of which profiles are currently UNLOCKED, shared by every window
 * of the process.
 */
object ProfileUnlockRegistry {
    private data class Unlock(
        val mode: AutoLockMode,
        val timeoutMs: Long,
        val unlockedAtMs: Long,
    )

    /**
     * Not thread-safe by itself, so every access holds this object's lock.
     */
    private val unlocks = HashMap<String, Unlock>()

    // Monotonic clock, so a lock timeout can't be moved by changing the wall clock.
    private val clock: () -> Long = SystemClock::elapsedRealtime

    /**
     * Record (or refresh) an unlock. Re-recording refreshes the start point.
     */
    @Synchronized
    fun record(profileId: String, settings: ProfileLockSettings) {
        unlocks[profileId] =
            Unlock(
                mode = settings.autoLockMode,
                timeoutMs = settings.timeoutMs,
                unlockedAtMs = clock(),
            )
    }

    /**
     * Drop the unlock of this profile, unless it was recorded with the background mode.
     */
    @Synchronized
    fun forgetShared(profileId: String) {
        // Also a no-op when nothing is recorded, since a missing entry's mode is null.
        if (unlocks[profileId]?.mode != AutoLockMode.BACKGROUND) {
            unlocks.remove(profileId)
        }
    }

    internal var departures = 0

    /**
     * The user has left the app: counts the departure and drops the unlocks that end
     * when the app is left.
     */
    @Synchronized
    internal fun evictOnLeave() {
        // A background unlock at 10_000 with a 5_000 timeout is dropped by a leave at 15_000 or
        // later.
        departures++
        unlocks.values.removeAll {
            // App-use and immediate locks end on leaving; background locks once their timeout has run out.
            it.mode == AutoLockMode.EXTERNAL_APP_USE ||
                it.mode == AutoLockMode.IMMEDIATE ||
                (it.mode == AutoLockMode.BACKGROUND && clock() - it.unlockedAtMs >= it.timeoutMs)
        }
    }

    // Actions to run when the window with the given handle stops.
    private val pendingDepartures = LinkedHashMap<Any, () -> Unit>()

    /** Runs the action when the window with this handle next stops, which counts as a departure. */
    @Synchronized
    fun onDeparture(handle: Any, action: () -> Unit) {
        pendingDepartures[handle] = action
    }

    /** The profile's unlock that every window shares: its mode, timeout and age; null without one. */
    @Synchronized
    fun shared(profileId: String): SharedUnlock? =
        unlocks[profileId]?.let { SharedUnlock(it.mode, it.timeoutMs, clock() - it.unlockedAtMs) }

    /**
     * The window with this handle has STOPPED. Its pending action, if any, is run outside
     * this lock.
     */
    fun windowStopped(handle: Any) {
        var act: (() -> Unit)? = null
        synchronized(this) {
            // Removing the action consumes it, so a second stop with the same handle neither runs
            // it again nor counts another departure.
            act = pendingDepartures.remove(handle)
            if (act != null) {
                evictOnLeave()
            }
        }
        // Runs after the lock is released, so the action can call back into this registry or take
        // other locks without holding this one.
        act?.invoke()
    }
}
