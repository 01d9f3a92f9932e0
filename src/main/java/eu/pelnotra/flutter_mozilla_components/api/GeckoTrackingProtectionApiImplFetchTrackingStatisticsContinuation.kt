/*
 * Carries the suspended state of GeckoTrackingProtectionApiImpl.fetchTrackingStatistics. The
 * engine, a nullable count and the last delivered result are kept in these fields between
 * suspensions, and invokeSuspend re-enters the method with only this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import kotlin.coroutines.jvm.internal.ContinuationImpl

import mozilla.components.concept.engine.Engine

class `GeckoTrackingProtectionApiImplFetchTrackingStatisticsContinuation`
    (
        private val owner: GeckoTrackingProtectionApiImpl, uCompletion: ContinuationImpl?
) :
        ContinuationImpl(uCompletion) {
    var engine: Engine? = null
    var result: Result<Any?> = Result.success(null)
    var count: Long? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 0x80000000.toInt() equals Int.MIN_VALUE, so only the sign bit of label is set.
        label = label or 0x80000000.toInt()
        return owner.fetchTrackingStatistics(this)
    }
}
