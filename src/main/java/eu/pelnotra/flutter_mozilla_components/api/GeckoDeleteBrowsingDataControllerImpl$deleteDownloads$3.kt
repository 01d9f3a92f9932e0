package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.pigeons.clearEngineData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.engine.Engine.BrowsingData

/**
 * A name of the shrunk build for merged suspend lambdas; kind 1 is the delete-browsing-data
 * controller's deleteCachedFiles, through the engine.
 */
class `GeckoDeleteBrowsingDataControllerImpl$deleteDownloads$3`(
    private val features: Features,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = clearEngineData(features.components.core.engine, BrowsingData.ALL_CACHES)
}
