package eu.pelnotra.flutter_mozilla_components.startup

import android.app.Activity
import android.content.Intent
import eu.pelnotra.flutter_mozilla_components.feature.RoutingVerdict
import mozilla.components.support.base.log.logger.Logger

/**
 * The app's half of the bootstrap: routes each invocation of the activity and follows the
 * bootstrap's stages until Dart has its start-up snapshot, giving up when it stalls, passes its
 * ceiling or loses its engine.
 */
object AppHalfBootstrap {
    private val logger = Logger("AppHalfBootstrap")
    private const val CEILING_MS = 60_000L
    private const val STALL_MS = 20_000L

    private var application: Any? = null
    private var patience: BootstrapPatience? = null
    private var finished = false

    /** Why the bootstrap was stopped; from then on the engine counts as unavailable. */
    var gaveUp: BootstrapGiveUp? = null
        private set

    /** How the last routed launch reached the app. */
    @Volatile
    var lastClassification: LaunchClassification? = null
        private set

    /** Routes an invocation: its intent is queued for Dart unless it is blocked or handed off. */
    @Synchronized
    fun route(activity: Activity, intent: Intent): BootstrapOutcome {
        // A process has one application object: a new one is a new process, whose start-up begins afresh.
        if (activity.application !== application) {
            application = activity.application
            reset()
            StartupArbiter.reset()
        }
        val now = StartupArbiter.clock()
        checkPatience(now)
        val classification = LaunchRouting.classify(intent)
        val verdict = when {
            gaveUp != null -> RoutingVerdict.HAND_OFF
            classification == LaunchClassification.OTHER && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 -> RoutingVerdict.BLOCK
            finished -> RoutingVerdict.LOAD
            patience == null -> RoutingVerdict.START
            else -> RoutingVerdict.WAIT
        }
        val outcome = LaunchRouting.outcome(verdict)
        logger.info("$classification launch: $outcome")
        if (verdict == RoutingVerdict.START) patience = BootstrapPatience(CEILING_MS, now)
        if (outcome.plan == LaunchRoutingPlan.OPEN_IN_BROWSER) {
            intent.data?.let { activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, it), null)) }
            activity.finish()
        } else if (outcome.failure != BootstrapFailure.ROUTE_BLOCKED) {
            lastClassification = classification
            if (classification != LaunchClassification.LAUNCHER) StartupArbiter.register(activity, intent, classification)
        }
        return outcome
    }

    /** Records that the bootstrap reached a stage; the snapshot pushed to Dart finishes it. */
    @Synchronized
    fun advance(stage: BootstrapStage) {
        val patience = patience ?: return
        checkPatience(StartupArbiter.clock())
        if (gaveUp != null) return
        if (stage > patience.stage as BootstrapStage) {
            patience.stage = stage
            patience.stageReachedAtMs = StartupArbiter.clock()
        }
        if (stage == BootstrapStage.SNAPSHOT_PUSHED) {
            this.patience = null
            finished = true
        }
    }

    /** The engine went away before the bootstrap finished. */
    @Synchronized
    fun engineLost() {
        if (patience != null) stop(BootstrapGiveUp.ENGINE_LOST)
    }

    private fun checkPatience(now: Long) {
        val patience = patience ?: return
        when {
            now - patience.startedAtMs >= patience.ceilingMs -> stop(BootstrapGiveUp.CEILING)
            now - patience.stageReachedAtMs >= STALL_MS -> stop(BootstrapGiveUp.STALLED)
        }
    }

    private fun stop(reason: BootstrapGiveUp) {
        logger.warn("Bootstrap stopped at ${patience?.stage}: $reason")
        gaveUp = reason
        patience = null
    }

    private fun reset() {
        patience = null
        finished = false
        gaveUp = null
        lastClassification = null
    }
}
