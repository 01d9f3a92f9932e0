package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.Core
import eu.pelnotra.flutter_mozilla_components.api.Features
import eu.pelnotra.flutter_tor.MergedSuspendBody
import kotlinx.coroutines.CoroutineScope
import mozilla.components.browser.storage.sync.PlacesHistoryStorage

/**
 * The delete-browsing-data controller's deleteBrowsingHistory: every visit in the places history
 * goes, then each tab's back and forward history and the thumbnails on disk.
 */
class DeleteBrowsingHistory(
    private val core: Core,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        (core.historyDelegate as PlacesHistoryStorage).deleteEverything()
        MergedSuspendBody(core.store.state, null, 6).runNow()
        return MergedSuspendBody(core.thumbnailStorage, null, 11).runNow()
    }
}
