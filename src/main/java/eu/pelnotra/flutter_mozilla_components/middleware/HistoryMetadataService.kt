/*
 * Pairs a single-thread coroutine scope with an insertion-ordered String-to-Long map and private
 * helpers that delete old history on the storage's write scope or run a callback after a delay.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import java.util.LinkedHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.support.base.utils.NamedThreadFactory

internal class HistoryMetadataService(val storage: PlacesHistoryStorage) {
    /**
     * Backed by one named thread, so coroutines launched here run one at a time.
     */
    val scope = CoroutineScope(
        Executors.newSingleThreadExecutor(NamedThreadFactory("HistoryMetadataService")).asCoroutineDispatcher(),
    )
    val tabsLastUpdated : LinkedHashMap<String, Long> = LinkedHashMap()

    private suspend fun cleanupStorage(service: HistoryMetadataService, olderThan: Long) {
        withContext(service.storage.writeScope.coroutineContext) {
            service.storage.deleteOlderThan(olderThan)
        }
    }

    /**
     * Here olderThan is a delay in milliseconds: 60000 waits one minute before calling function.
     */
    private suspend fun cleanupAfterDelay(olderThan: Long, function: () -> Unit) {
        delay(olderThan)
        function()
    }
}
