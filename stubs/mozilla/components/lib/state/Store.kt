// Stand-in for mozilla android-components lib-state (no registry serves it): a store that runs each
// action through its middleware chain and then its reducer, and publishes each new state as a flow.
// Actions dispatched while an action is being handled (by a middleware, on any thread) are queued
// and handled in order after it.
package mozilla.components.lib.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface State

interface Action

typealias Reducer<S, A> = (S, A) -> S

/** What a middleware sees of the store. */
interface MiddlewareContext<S : State, A : Action> {
    val state: S
}

/**
 * Sees each action before the reducer; calls next to pass it on, or not to drop it. The store takes
 * any function of this shape as a middleware.
 */
fun interface Middleware<S : State, A : Action> : (Store<S, A>, (A) -> Unit, A) -> Unit

open class Store<S : State, A : Action>(
    initialState: S,
    private val reducer: Reducer<S, A>,
    middleware: List<(Store<S, A>, (A) -> Unit, A) -> Unit>,
) : MiddlewareContext<S, A> {
    private val states = MutableStateFlow(initialState)
    private val pending = ArrayDeque<A>()
    private var dispatching = false
    private val chain: (A) -> Unit = middleware.foldRight({ action: A -> reduce(action) }) { m, next ->
        { action: A -> m.invoke(this, next, action) }
    }

    override val state: S get() = states.value

    /** The states, the current one first. */
    val stateFlow: StateFlow<S> get() = states

    fun dispatch(action: A) {
        synchronized(pending) {
            pending.addLast(action)
            if (dispatching) return
            dispatching = true
        }
        try {
            while (true) {
                val next = synchronized(pending) {
                    pending.removeFirstOrNull() ?: run { dispatching = false; null }
                } ?: return
                chain(next)
            }
        } catch (e: Throwable) {
            synchronized(pending) {
                pending.clear()
                dispatching = false
            }
            throw e
        }
    }

    private fun reduce(action: A) {
        synchronized(states) { states.value = reducer(states.value, action) }
    }
}
