package eu.pelnotra.flutter_mozilla_components.history

import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.api.GeckoTabsApiImplIconChangeLambda
import eu.pelnotra.flutter_mozilla_components.ext.EventSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.history.PageVisit

/** The history delegate of one tab: records each visit with the delegate and tells Dart of it. */
class TabScopedHistoryDelegate(
    val tabId: String,
    val contextId: String?,
    private val delegate: HistoryTrackingDelegate,
) : HistoryTrackingDelegate {
    @Suppress("UNCHECKED_CAST")
    override suspend fun onVisited(uri: String, visit: PageVisit) {
        if (HistoryExclusions.isExcluded(tabId, contextId)) return
        delegate.onVisited(uri, visit)
        val events = GlobalComponents._components?.historyEvents ?: return
        val sequence = EventSequence.counter.incrementAndGet()
        withContext(
            Dispatchers.Main,
            GeckoTabsApiImplIconChangeLambda(events, uri, sequence, this, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}
