package eu.pelnotra.flutter_mozilla_components.feature

import android.os.SystemClock
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.ConcurrentHashMap

/**
 * Queue of fresh routing demands.
 *
 * Producers call [record]; the consumer suspends on [next]. A demand that is
 * two minutes old or older when it is consumed is dropped by [accept].
 */
internal object RoutingDemands {

    /** Demands not consumed yet, keyed by context id. */
    private val unread = ConcurrentHashMap<String, RoutingDemand>()

    /** Context ids whose demand was handed over, with the hand-over time. */
    private val handedOverAtMs = ConcurrentHashMap<String, Long>()

    /**
     * Monotonic and counts deep sleep, so wall-clock changes never shift a demand's age.
     */
    private val clock: () -> Long = { SystemClock.elapsedRealtime() }

    /** Records a fresh demand and sends it to the live queue; empty proxy lists are ignored. */
    fun record(contextId: String, proxyIds: List<*>) {
        if (proxyIds.isEmpty()) return
        val demand = RoutingDemand(contextId, proxyIds, clock())
        // Replaces an older unread demand for this context; the older one stays queued until next drops it.
        unread[contextId] = demand
        // Unlimited capacity: trySend neither suspends nor drops.
        queue.trySend(demand)
    }

    /**
     * Removes [demand] from the unread ones and decides whether it is still
     * fresh enough to be handed over. Returns whether the context should be
     * routed.
     */
    private fun accept(demand: RoutingDemand): Boolean {
        val now = clock()
        // Removes only if the entry is still this demand, so a newer one recorded meanwhile stays
        // unread; a demand that a newer one replaced is dropped.
        if (!unread.remove(demand.contextId, demand)) return false
        // Recorded at 10_000 and consumed at 130_000: age 120_000, so stale.
        val ageMs = now - demand.recordedAtMs
        // Demands two minutes old or older are stale.
        if (ageMs >= 120_000L) return false
        val contextId = demand.contextId
        handedOverAtMs[contextId] = now
        return true
    }

    /**
     * Suspends until the next demand whose context should be routed —
     * stale demands are dropped and skipped here.
     */
    suspend fun next(): RoutingDemand {
        while (true) {
            val demand = queue.receive()
            if (accept(demand)) return demand
        }
    }

    private val queue = Channel<RoutingDemand>(capacity = Channel.UNLIMITED)
}
