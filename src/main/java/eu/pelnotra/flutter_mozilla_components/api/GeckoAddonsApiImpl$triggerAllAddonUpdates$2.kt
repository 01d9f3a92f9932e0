package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.pigeons.clearEngineData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.engine.Engine.BrowsingData

/**
 * A name of the shrunk build for merged suspend lambdas; kind 2 is the delete-browsing-data
 * controller's deleteCookiesAndSiteData, through the engine.
 */
class `GeckoAddonsApiImpl$triggerAllAddonUpdates$2`(
    private val features: Features,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        clearEngineData(features.components.core.engine, BrowsingData.COOKIES, BrowsingData.DOM_STORAGES)
}
