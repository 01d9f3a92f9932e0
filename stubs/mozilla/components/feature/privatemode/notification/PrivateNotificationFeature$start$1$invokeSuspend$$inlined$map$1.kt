// Stand-in for the map step of android-components' private notification feature: each browser state
// becomes whether a private tab is open. Its collect is the state machine that the feature's
// continuation (...$map$1$1) resumes after the upstream collection suspended.
package mozilla.components.feature.privatemode.notification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.BrowserState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1`(private val upstream: Flow<BrowserState>) {
    @Suppress("UNCHECKED_CAST")
    fun collect(collector: FlowCollector<Boolean>?, continuation: Continuation<Any?>): Any? {
        val frame = continuation as? `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$1`
        val resumed = frame != null && frame.label and Int.MIN_VALUE != 0
        val state = if (resumed) frame!!.also { it.label -= Int.MIN_VALUE } else `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$1`(this, continuation)
        when (state.label) {
            0 -> {
                state.label = 1
                val step = `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$2`(collector!!)
                val collecting: suspend () -> Unit = { upstream.collect { value -> suspendCoroutineUninterceptedOrReturn<Any?> { step.emit(value, it) } } }
                if (collecting.startCoroutineUninterceptedOrReturn(state as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> (state.result as Result<*>).getOrThrow()
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
