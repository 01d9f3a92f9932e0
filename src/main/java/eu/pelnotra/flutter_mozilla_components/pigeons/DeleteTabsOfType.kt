package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.Features
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.CoroutineScope
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.TabSessionState

/**
 * The delete-browsing-data controller's deleteTabsOfType: it closes the tabs of the given type
 * ("normal", "private" or "all") but those excluded, then replies (an unknown type gives the
 * error reply).
 */
class DeleteTabsOfType(
    private val features: Features,
    private val tabTypes: String,
    private val excludedIds: List<String>,
    private val reply: BasicMessageChannel.Reply<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = replyWith(reply) {
        val ofType: (TabSessionState) -> Boolean = when (tabTypes) {
            "normal" -> { tab -> !tab.content.private }
            "private" -> { tab -> tab.content.private }
            "all" -> { _ -> true }
            else -> throw IllegalArgumentException("Unknown tab type: $tabTypes")
        }
        val store = features.components.core.store
        store.dispatch(TabListAction.RemoveTabsAction(store.state.tabs.filter(ofType).map { it.id } - excludedIds.toSet()))
        null
    }
}
