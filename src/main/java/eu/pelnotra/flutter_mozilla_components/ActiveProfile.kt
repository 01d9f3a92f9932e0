package eu.pelnotra.flutter_mozilla_components

/** The profile the app runs in: its prefix namespaces per-profile settings; null outside a profile. */
object ActiveProfile {
    @JvmStatic
    @Volatile
    var prefix: String? = null
}
