package eu.pelnotra.flutter_mozilla_components.startup

import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_tor.MergedSuspendBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import mozilla.components.lib.state.ext.flow
import mozilla.components.support.base.log.logger.Logger

object EngineWarmupSession {
    private val logger = Logger("engine_warmup")

    @Volatile
    private var completed = false

    private var handle: (() -> Unit)? = null

    private var job: Job? = null

    private const val CEILING_MS = 30_000L

    /**
     * Warms the engine up once: starts its runtime and holds a session open until a web extension
     * is ready, a tab has a real session, or the ceiling passes.
     */
    @Synchronized
    fun start(components: Components) {
        if (completed || job != null) return
        MergedSuspendBody(null, null, 12).runNow()
        val session = components.core.engine.createSession(false, null)
        handle = { MergedSuspendBody(session, null, 4).runNow() }
        val states = components.core.store.flow()
        job = CoroutineScope(Dispatchers.Main).launch {
            close(awaitCloseSignal(
                states.filter { it.extensions.isNotEmpty() },
                states.filter { state -> state.tabs.any { it.engineState.engineSession != null } },
                CEILING_MS,
            ))
        }
    }

    @Synchronized
    private fun close(reason: CloseReason) {
        handle?.invoke()
        handle = null
        job = null
        completed = true
        logger.info("Warm-up session closed: $reason")
    }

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
