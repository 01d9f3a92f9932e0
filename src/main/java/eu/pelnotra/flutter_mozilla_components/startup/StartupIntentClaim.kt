/*
 * Records which process and engine claimed an intent, and until when.
 */
package eu.pelnotra.flutter_mozilla_components.startup

data class StartupIntentClaim(
    val processInstanceId: String,
    val engineId: String,
    val claimedAtMillis: Long,
    val expiresAtMillis: Long,
)
