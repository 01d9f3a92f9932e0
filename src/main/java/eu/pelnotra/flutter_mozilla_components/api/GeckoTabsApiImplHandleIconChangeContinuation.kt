/*
 * Holds the suspended state of GeckoTabsApiImpl.handleIconChange between suspensions.
 * invokeSuspend stores the delivered result and re-enters handleIconChange with null and 0L,
 * passing only this object, so the method reads the session state and result from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import kotlin.coroutines.jvm.internal.ContinuationImpl

import mozilla.components.browser.state.state.SessionState

class `GeckoTabsApiImplHandleIconChangeContinuation` (private val owner: eu.pelnotra.flutter_mozilla_components.api.GeckoTabsApiImpl, uCompletion: ContinuationImpl?): kotlin.coroutines.jvm.internal.ContinuationImpl(uCompletion) {
    var state: SessionState? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.handleIconChange(null, 0L, this)
    }
}
