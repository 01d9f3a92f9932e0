package eu.pelnotra.flutter_mozilla_components.feature

/**
 * Open so it can be subclassed; declares no state itself.
 */
open class SandboxCaptureRegistry {

    /** A capture's source URL, redirect URL and status. */
    data class SandboxEntry(
        val captureId: String,
        val sourceUrl: String,
        val redirectUrl: String,
        val status: String,
    )
}
