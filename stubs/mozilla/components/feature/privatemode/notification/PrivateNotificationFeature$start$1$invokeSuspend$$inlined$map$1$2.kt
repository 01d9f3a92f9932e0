// Stand-in for the collector of android-components' private notification map step: it hands each
// browser state on as whether a private tab is open. Its emit is the state machine that the feature's
// continuation (...$map$1$2$1) resumes after the downstream collector suspended.
package mozilla.components.feature.privatemode.notification

import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.selector.privateTabs
import mozilla.components.browser.state.state.BrowserState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$2`(private val downstream: FlowCollector<Boolean>) {
    @Suppress("UNCHECKED_CAST")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        val frame = continuation as? `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$2$1`
        val resumed = frame != null && frame.label and Int.MIN_VALUE != 0
        val state = if (resumed) frame!!.also { it.label -= Int.MIN_VALUE } else `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$2$1`(this, continuation)
        when (state.label) {
            0 -> {
                state.label = 1
                val hasPrivateTabs = (value as BrowserState).privateTabs.isNotEmpty()
                val emitting: suspend () -> Unit = { downstream.emit(hasPrivateTabs) }
                if (emitting.startCoroutineUninterceptedOrReturn(state as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> (state.result as Result<*>).getOrThrow()
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
