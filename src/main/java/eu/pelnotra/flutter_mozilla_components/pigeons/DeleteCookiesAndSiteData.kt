/*
 * Suspend handler that asks clearEngineData to clear cookies and DOM storage together in one call
 * on the core engine. That call's result becomes the handler's result.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.engine.Engine.BrowsingData
import eu.pelnotra.flutter_mozilla_components.api.Features

/** The delete-browsing-data controller's deleteCookiesAndSiteData, through the engine. */
class DeleteCookiesAndSiteData(
    private val features: Features,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        clearEngineData(features.components.core.engine, BrowsingData.COOKIES, BrowsingData.DOM_STORAGES)
}
