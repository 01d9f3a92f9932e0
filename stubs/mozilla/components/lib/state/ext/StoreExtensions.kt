// Stand-in for mozilla android-components lib-state: the store's states as a flow.
package mozilla.components.lib.state.ext

import kotlinx.coroutines.flow.Flow
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/** The current state, then each new one. */
fun <S : State, A : Action> Store<S, A>.flow(): Flow<S> = stateFlow
