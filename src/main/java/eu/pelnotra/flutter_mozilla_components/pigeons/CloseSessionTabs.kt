package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.Features
import io.flutter.plugin.common.BasicMessageChannel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mozilla.components.browser.state.action.TabListAction

/**
 * The delete-browsing-data controller's tab-closing calls, as suspend lambdas; the kind picks the
 * call, which replies itself: 9 closes the session tabs of the given ids (all of them when there
 * is no list), 10 one tab.
 */
@Suppress("UNCHECKED_CAST")
class CloseSessionTabs(
    private val features: Features,
    private val tabIds: Any?,
    private val reply: BasicMessageChannel.Reply<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = replyWith(reply) {
        val store = features.components.core.store
        when {
            kind == 10.toByte() -> store.dispatch(TabListAction.RemoveTabAction(tabIds as String))
            tabIds == null -> store.dispatch(TabListAction.RemoveAllTabsAction(recoverable = false))
            else -> store.dispatch(TabListAction.RemoveTabsAction(tabIds as List<String>))
        }
        null
    }
}
