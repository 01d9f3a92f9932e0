@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.pigeons.TrackingStatistics
import eu.pelnotra.flutter_mozilla_components.pigeons.TrackingStatisticsRecord
import eu.pelnotra.flutter_mozilla_components.pigeons.TrackingStatisticsType
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import mozilla.components.concept.engine.TrackingEvent

/** The tracking protection API: what the engine blocked, and the sites where protection is off. */
class GeckoTrackingProtectionApiImpl(private val components: Components) {
    /**
     * Asks the engine for the time of the earliest thing it blocked, then for its counts per type
     * and day. Written with its continuation: a resume comes back through
     * GeckoTrackingProtectionApiImplFetchTrackingStatisticsContinuation, which keeps the engine and
     * the earliest time (its count field) between the two steps.
     */
    fun fetchTrackingStatistics(continuation: Continuation<Any?>): Any? {
        val resumed = (continuation as? GeckoTrackingProtectionApiImplFetchTrackingStatisticsContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }
        val cont = resumed?.also { it.label -= Int.MIN_VALUE }
            ?: GeckoTrackingProtectionApiImplFetchTrackingStatisticsContinuation(this, continuation as ContinuationImpl)
        var value: Any?
        when (cont.label) {
            0 -> {
                val engine = components.core.engine
                cont.engine = engine
                cont.label = 1
                value = suspend { suspendCoroutine { step -> engine.fetchEarliestTrackingRecord { step.resume(it) } } }
                    .startCoroutineUninterceptedOrReturn(cont)
                if (value === COROUTINE_SUSPENDED) return value
            }
            1 -> value = cont.result.getOrThrow()
            else -> return statistics(cont.count, cont.result.getOrThrow())
        }
        cont.count = value as Long?
        cont.label = 2
        val engine = cont.engine!!
        value = suspend { suspendCoroutine { step -> engine.fetchTrackingEvents { step.resume(it) } } }
            .startCoroutineUninterceptedOrReturn(cont)
        if (value === COROUTINE_SUSPENDED) return value
        return statistics(cont.count, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun statistics(earliest: Long?, events: Any?) = TrackingStatistics(
        earliest,
        (events as List<TrackingEvent>).map {
            TrackingStatisticsRecord(TrackingStatisticsType.Companion.ofRaw(it.type) as TrackingStatisticsType, it.count, it.day)
        },
    )

    /**
     * Turns tracking protection back on for every site, once the engine has. A resume comes back
     * through GeckoTrackingProtectionApiImplRemoveAllExceptionsContinuation.
     */
    fun removeAllExceptions(continuation: Continuation<Any?>): Any? {
        val resumed = (continuation as? GeckoTrackingProtectionApiImplRemoveAllExceptionsContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }
        val cont = resumed?.also { it.label -= Int.MIN_VALUE }
            ?: GeckoTrackingProtectionApiImplRemoveAllExceptionsContinuation(this, continuation as ContinuationImpl)
        if (cont.label == 0) {
            val store = components.core.engine.trackingProtectionExceptionStore
            cont.label = 1
            val value = suspend { suspendCoroutine { step -> store.removeAll { step.resume(Unit) } } }
                .startCoroutineUninterceptedOrReturn(cont)
            if (value === COROUTINE_SUSPENDED) return value
            return Unit
        }
        cont.result.getOrThrow()
        return Unit
    }
}
