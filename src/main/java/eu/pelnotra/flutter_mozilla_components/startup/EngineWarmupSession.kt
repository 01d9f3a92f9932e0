package eu.pelnotra.flutter_mozilla_components.startup

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withTimeoutOrNull
import mozilla.components.support.base.log.logger.Logger

object EngineWarmupSession {
    private val logger = Logger("engine_warmup")

    @Volatile
    private var completed = false

    private var handle: (() -> Unit)? = null

    private var job: Job? = null

    /**
     * Waits for whichever of the two signals arrives first, or for [ceilingMillis] to pass.
     */
    internal suspend fun awaitCloseSignal(
        extensionReady: Flow<*>,
        realSession: Flow<*>,
        ceilingMillis: Long,
    ): CloseReason =
        withTimeoutOrNull(ceilingMillis) {
            // Only the first value from either flow counts, and first() then stops collecting
            // both. If both flows complete without emitting, first() throws rather than returning
            // CEILING.
            merge(
                extensionReady.map { CloseReason.EXTENSION_READY },
                realSession.map { CloseReason.REAL_SESSION },
            ).first()
        } ?: CloseReason.CEILING

    /**
     * Why [awaitCloseSignal] stopped waiting.
     */
    enum class CloseReason {
        EXTENSION_READY,

        REAL_SESSION,

        /** The ceiling passed before either signal arrived. */
        CEILING,
    }
}
