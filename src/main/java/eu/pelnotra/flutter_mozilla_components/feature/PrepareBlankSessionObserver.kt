package eu.pelnotra.flutter_mozilla_components.feature

import kotlinx.coroutines.CompletableDeferred
import mozilla.components.concept.engine.EngineSession

/**
 * Completes [loadStarted] on the first loading-state, location or progress
 * signal from the engine session. The signal order is irrelevant: whichever
 * fires first completes the shared deferred.
 */
class PrepareBlankSessionObserver(
    private val loadStarted: CompletableDeferred<Unit>,
) : EngineSession.Observer {
    /**
     * Fires even when loading is false. Completing an already completed deferred returns false and
     * changes nothing, so later signals are harmless.
     */
    override fun onLoadingStateChange(loading: Boolean) {
        loadStarted.complete(Unit)
    }

    override fun onLocationChange(url: String, hasUserGesture: Boolean) {
        loadStarted.complete(Unit)
    }

    override fun onProgress(progress: Int) {
        loadStarted.complete(Unit)
    }
}
