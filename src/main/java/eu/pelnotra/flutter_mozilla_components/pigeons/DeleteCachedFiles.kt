/*
 * Suspend handler that clears all engine caches through the shared clearEngineData helper, with
 * the engine taken from the features' core components.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.engine.Engine.BrowsingData
import eu.pelnotra.flutter_mozilla_components.api.Features

/** The delete-browsing-data controller's deleteCachedFiles, through the engine. */
class DeleteCachedFiles(
    private val features: Features,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = clearEngineData(features.components.core.engine, BrowsingData.ALL_CACHES)
}
