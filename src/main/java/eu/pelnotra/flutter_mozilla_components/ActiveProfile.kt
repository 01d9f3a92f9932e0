package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import eu.pelnotra.flutter_mozilla_components.startup.StartupArbiter

/** The profile the app runs in: its prefix namespaces per-profile settings; null outside a profile. */
object ActiveProfile {
    @JvmStatic
    @Volatile
    var prefix: String? = null

    /** The profile's folder from the app's data folder; null outside a profile. */
    @JvmStatic
    @Volatile
    var relativePath: String? = null
        private set

    /** The preference files of the account and its sync state: each profile has its own (`<prefix>_<name>`). */
    @JvmField
    val FXA_SHARED_PREFERENCE_NAMES = listOf("fxaAppState", "fxaStateAC", "syncPrefs")

    /** Enters the committed profile (nulls leave it): the per-profile keys and the profile context follow it. */
    @JvmStatic
    fun enter(profileId: String?, relativePath: String?) {
        this.relativePath = relativePath
        prefix = profileId
    }

    /** The committed profile's context; without one, commits the start-up's candidate if no choice or maintenance is due (else null). */
    @JvmStatic
    fun resolveOrCommitContext(context: Context): ProfileContext? = StartupArbiter.resolveOrCommit(context)
}
