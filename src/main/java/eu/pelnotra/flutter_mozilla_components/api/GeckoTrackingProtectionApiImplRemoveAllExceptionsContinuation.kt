/*
 * Keeps the resumption state of GeckoTrackingProtectionApiImpl.removeAllExceptions. invokeSuspend
 * stores the delivered result, sets the sign bit of label and calls the method again with this
 * object, so the result reaches the method through these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import kotlin.coroutines.jvm.internal.ContinuationImpl

class `GeckoTrackingProtectionApiImplRemoveAllExceptionsContinuation` (private val owner: eu.pelnotra.flutter_mozilla_components.api.GeckoTrackingProtectionApiImpl, uCompletion: ContinuationImpl?): kotlin.coroutines.jvm.internal.ContinuationImpl(uCompletion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.removeAllExceptions(this)
    }
}
