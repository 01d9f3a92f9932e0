/*
 * Passes a push payload for one scope to the engine integration once Push is open and Gecko is
 * running.
 */
package eu.pelnotra.flutter_mozilla_components.push

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mozilla.gecko.GeckoThread

/* Deliver a push message to Gecko on the main thread. */
suspend fun Push.deliverToGecko(scope: String, payload: ByteArray) {
    if (closed.get()) {
        error("Push is closed")
    }

    // Fails rather than waiting when Gecko is below RUNNING.
    if (!GeckoThread.isStateAtLeast(GeckoThread.State.RUNNING)) {
        error("Gecko is not running")
    }

    withContext(Dispatchers.Main.immediate) {
        webPushEngineIntegration.onPushMessage(scope, payload)
    }
}
