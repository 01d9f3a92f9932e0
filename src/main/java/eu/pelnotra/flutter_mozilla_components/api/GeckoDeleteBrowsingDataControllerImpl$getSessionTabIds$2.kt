package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.Core
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A name of the shrunk build for merged suspend lambdas; kind 0 is the delete-browsing-data
 * controller's getSessionTabIds: the ids of the tabs open now.
 */
class `GeckoDeleteBrowsingDataControllerImpl$getSessionTabIds$2`(
    private val core: Core,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = core.store.state.tabs.map { it.id }
}
