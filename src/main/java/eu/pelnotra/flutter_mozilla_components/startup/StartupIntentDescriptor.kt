/*
 * Holds an intent's fields as plain strings, lists and maps, plus its classification and an
 * optional trusted profile.
 */
package eu.pelnotra.flutter_mozilla_components.startup

data class StartupIntentDescriptor(
    val action: String?,
    val dataUri: String?,
    val mimeType: String?,
    val categories: List<String>,
    val extras: Map<String, String>,
    val classification: LaunchClassification,
    val trustedProfileId: String?,
    val callerPackage: String?,
)
