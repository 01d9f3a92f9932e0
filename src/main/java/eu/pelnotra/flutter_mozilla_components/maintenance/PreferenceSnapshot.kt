package eu.pelnotra.flutter_mozilla_components.maintenance

/**
 * Schema-versioned snapshot of preference files and their default keys.
 */
data class PreferenceSnapshot(
    val version: Int = 1,
    val files: Map<String, Map<String, Any>> = emptyMap(),
    val defaultKeys: Map<String, Any> = emptyMap(),
)
