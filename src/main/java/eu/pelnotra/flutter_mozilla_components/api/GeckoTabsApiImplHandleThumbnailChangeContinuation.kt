/*
 * Keeps the suspended state of GeckoTabsApiImpl.handleThumbnailChange, including its sequence
 * number. invokeSuspend re-enters that method with null and 0L, so the tab state, sequence and
 * delivered result reach it only through this object's fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import kotlin.coroutines.jvm.internal.ContinuationImpl

import mozilla.components.browser.state.state.SessionState

class `GeckoTabsApiImplHandleThumbnailChangeContinuation` (private val owner: eu.pelnotra.flutter_mozilla_components.api.GeckoTabsApiImpl, uCompletion: ContinuationImpl?): kotlin.coroutines.jvm.internal.ContinuationImpl(uCompletion) {
    var state: SessionState? = null
    var sequence: Long = 0L
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit is set; the low bits of label stay as they were.
        label = label or Int.MIN_VALUE
        return owner.handleThumbnailChange(null, 0L, this)
    }
}
