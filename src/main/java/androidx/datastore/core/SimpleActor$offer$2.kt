package androidx.datastore.core

import eu.pelnotra.flutter_mozilla_components.Core
import eu.pelnotra.flutter_mozilla_components.api.Features
import eu.pelnotra.flutter_tor.TorManagerRequestNewIdentity1
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mozilla.components.browser.storage.sync.PlacesHistoryStorage

/**
 * A name of the shrunk build for merged suspend lambdas; kind 5 is the delete-browsing-data
 * controller's deleteBrowsingHistory: every visit in the places history goes, then each tab's
 * back and forward history and the thumbnails on disk.
 */
class `SimpleActor$offer$2`(
    private val core: Core,
    @Suppress("UNUSED_PARAMETER") features: Features,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        (core.historyDelegate as PlacesHistoryStorage).deleteEverything()
        TorManagerRequestNewIdentity1(core.store.state, null, 6).runNow()
        return TorManagerRequestNewIdentity1(core.thumbnailStorage, null, 11).runNow()
    }
}
