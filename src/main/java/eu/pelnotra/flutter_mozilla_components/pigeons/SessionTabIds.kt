package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.Core
import kotlinx.coroutines.CoroutineScope

/** The delete-browsing-data controller's getSessionTabIds: the ids of the tabs open now. */
class SessionTabIds(
    private val core: Core,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = core.store.state.tabs.map { it.id }
}
