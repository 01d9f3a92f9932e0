package eu.pelnotra.flutter_mozilla_components

import android.content.Context

/** The profile the app runs in: its prefix namespaces per-profile settings; null outside a profile. */
object ActiveProfile {
    @JvmStatic
    @Volatile
    var prefix: String? = null

    /**
     * The context of the profile that a start outside the Flutter engine (a Custom Tabs client) runs
     * in; null when none resolves. Until profile start-up commits one, that is the app's own.
     */
    @JvmStatic
    fun resolveOrCommitContext(context: Context): Context? = context.applicationContext
}
