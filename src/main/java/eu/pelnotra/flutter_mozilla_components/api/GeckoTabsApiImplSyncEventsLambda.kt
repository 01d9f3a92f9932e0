/*
 * Runs one step of syncing a tab to Flutter: id 0 calls owner.handleIconChange and any other id
 * calls handleThumbnailChange, for the stored tab and sequence, with this block as the
 * continuation. label records whether that call has started. The first invokeSuspend therefore
 * makes the call, and a later resume, after the owner has suspended, only checks the result and
 * finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

import mozilla.components.browser.state.state.TabSessionState

// id 0 forwards the tab's icon, any other id its thumbnail
class `GeckoTabsApiImplSyncEventsLambda` (
        private val owner: eu.pelnotra.flutter_mozilla_components.api.GeckoTabsApiImpl,
        private val tab: TabSessionState,
        private val sequence: Long,
        uCompletion: kotlin.coroutines.Continuation<Any?>?, id: Int
): SuspendLambda(2, uCompletion), Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * Goes from false to true just before the owner call, so a resume through this object takes
     * the finishing branch instead of calling again.
     */
    var label: Boolean = false
    private val id: Int = id
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return `GeckoTabsApiImplSyncEventsLambda`(owner, tab, sequence, completion as kotlin.coroutines.Continuation<Any?>, id)
    }
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? {
        // Each invoke works on a fresh copy, so this instance's label stays false and it can be
        // invoked again.
        return (create(p1, p2) as `GeckoTabsApiImplSyncEventsLambda`).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (id) {
            0 -> {
                if (label) {
                    // On resume, a failure from the owner's work is rethrown here.
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    label = true
                    // When the owner suspends, COROUTINE_SUSPENDED is passed up unchanged, and
                    // this block resumes later with the owner's result.
                    if (owner.handleIconChange(tab, sequence, this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else {
                        Unit
                    }
                }
            }
            else -> {
                if (label) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    label = true
                    if (owner.handleThumbnailChange(tab, sequence, this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else {
                        Unit
                    }
                }
            }
        }
    }
}
