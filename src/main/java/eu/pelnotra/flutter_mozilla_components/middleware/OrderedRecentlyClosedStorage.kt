/*
 * Wraps a lazily created recently-closed storage so that the add and both remove calls run under
 * one mutex, which serializes writes while reads pass straight through. It also exposes a
 * one-at-a-time dispatcher and a scope for callers to run storage work on.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.feature.recentlyclosed.RecentlyClosedMiddleware

class OrderedRecentlyClosedStorage(private val storage: Lazy<RecentlyClosedMiddleware.Storage>): RecentlyClosedMiddleware.Storage {
    // Single-threaded dispatcher so storage operations run in order
    val dispatcher = Dispatchers.IO.limitedParallelism(1)
    val writeLock = Mutex()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override suspend fun addTabsToCollectionWithMax(
        tabs: List<RecoverableTab>,
        maxTabs: Int,
    ) {
        writeLock.withLock {
            // The wrapped storage is created on the first access of storage.value.
            storage.value.addTabsToCollectionWithMax(tabs, maxTabs)
        }
    }

    override suspend fun getTabs(): List<RecoverableTab>? {
        // Not locked, so a read may overlap a write that is in progress.
        return storage.value.getTabs()
    }

    override suspend fun removeAllTabs() {
        writeLock.withLock {
            storage.value.removeAllTabs()
        }
    }

    override suspend fun removeTab(tab: TabState) {
        writeLock.withLock {
            storage.value.removeTab(tab)
        }
    }

}
