/*
 * Three store middlewares watch browser actions and then pass each one on with a single call to
 * next. HistoryDelegateBindingMiddleware gives each engine session a history delegate scoped to
 * its tab. It marks children of excluded tabs as provisional exclusions and drops those marks when
 * tabs are removed. RecentlyClosedMiddleware moves non-private undo tabs into the recently-closed
 * list, mirrors that list to a lazily opened storage, reloads it at init and prunes it past ten
 * entries. FlutterEventMiddleware forwards tab, thumbnail, icon, hit and find events to the
 * Flutter side.
 */
package mozilla.components.feature.recentlyclosed

import eu.pelnotra.flutter_mozilla_components.ext.EventSequence
import eu.pelnotra.flutter_mozilla_components.history.HistoryExclusions
import eu.pelnotra.flutter_mozilla_components.history.TabScopedHistoryDelegate
import eu.pelnotra.flutter_mozilla_components.middleware.BrowserActionEventRunnable
import eu.pelnotra.flutter_mozilla_components.middleware.IconUpdateEncoder
import eu.pelnotra.flutter_mozilla_components.middleware.ThumbnailUpdateEncoder
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoStateEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mozilla.components.browser.engine.gecko.GeckoEngineSession
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.InitAction
import mozilla.components.browser.state.action.RecentlyClosedAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.action.UndoAction
import mozilla.components.browser.state.selector.findCustomTab
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.Store
import mozilla.components.support.base.log.logger.Logger
import org.mozilla.gecko.util.ThreadUtils

/**
 * Binds history tracking per tab and keeps the shared provisional exclusion set in step with the
 * tab list.
 */
class HistoryDelegateBindingMiddleware(private val historyDelegate: HistoryTrackingDelegate) :
    Middleware<BrowserState, BrowserAction> {

    private val logger = Logger("HistoryDelegateBindingMiddleware")

    override fun invoke(
        store: Store<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction,
    ) {
        // This runs before next, so the lookup sees the tab as it was before this action.
        if (action is EngineAction.LinkEngineSessionAction) {
            val sessionState = store.state.findTabOrCustomTab(action.tabId)
            // Custom tabs are not TabSessionState, so they get a null parent and never inherit an
            // exclusion.
            bind(store, action.tabId, sessionState?.contextId, (sessionState as? TabSessionState)?.parentId, action.engineSession)
        } else if (action is TabListAction.AddTabAction) {
            val tab = action.tab
            // A tab added without an engine session is bound later, when its
            // LinkEngineSessionAction arrives.
            tab.engineState.engineSession?.also {
                bind(store, tab.id, tab.contextId, tab.parentId, it)
            }
        } else if (action is TabListAction.RemoveTabAction) {
            HistoryExclusions.provisionalTabIds.remove(action.tabId)
        } else if (action is TabListAction.RemoveTabsAction) {
            action.tabIds.forEach { tabId ->
                HistoryExclusions.provisionalTabIds.remove(tabId)
            }
        } else if (action is TabListAction.RemoveAllTabsAction) {
            HistoryExclusions.provisionalTabIds.clear()
        } else if (action is TabListAction.RemoveAllNormalTabsAction) {
            // This reads the state before next applies the removal, while the tabs to be cleared
            // are still present.
            store.state.getNormalOrPrivateTabs(false).forEach { tab ->
                HistoryExclusions.provisionalTabIds.remove(tab.id)
            }
        } else if (action is TabListAction.RemoveAllPrivateTabsAction) {
            store.state.getNormalOrPrivateTabs(true).forEach { tab ->
                HistoryExclusions.provisionalTabIds.remove(tab.id)
            }
        }

        next(action)
    }

    /**
     * Marks the tab as a provisional exclusion when its parent is excluded, then installs a
     * TabScopedHistoryDelegate on the session.
     */
    fun bind(
        store: Store<BrowserState, BrowserAction>,
        tabId: String,
        contextId: String?,
        parentId: String?,
        engineSession: EngineSession,
    ) {
        // If this session is a child of a tab that is known to be excluded from history,
        // add it to the provisional excluded list so that excluded tabIds propagate
        if (parentId != null && !HistoryExclusions.knownTabIds.contains(tabId)) {
            val parentTab = store.state.findTabOrCustomTab(parentId)
            // The exclusion is judged by the parent's own id and context, so a child inherits it
            // even when its own context is not excluded.
            if (parentTab != null && HistoryExclusions.isExcluded(parentTab.id, parentTab.contextId)) {
                HistoryExclusions.provisionalTabIds.add(tabId)
            }
        }
        // If the delegate cannot be set with an UnsupportedOperationException, the error is only
        // logged, and the provisional mark added above stays in place.
        try {
            // Set the tab-scoped history delegate.
            (engineSession as GeckoEngineSession).settings.historyTrackingDelegate =
                TabScopedHistoryDelegate(tabId, contextId, historyDelegate)
        } catch (e: UnsupportedOperationException) {
            logger.error("Failed to bind tab-scoped history delegate for $tabId", e)
        }
    }
}

/**
 * Keeps the recently-closed list and its storage in step, doing all storage work in coroutines on
 * the given scope.
 */
class RecentlyClosedMiddleware(
    private val storage: Lazy<Storage>,
    private val scope: CoroutineScope,
) : Middleware<BrowserState, BrowserAction> {

    /**
     * Each storage call suspends and is launched on the middleware's scope, so none of them blocks
     * dispatch.
     */
    interface Storage {
        suspend fun addTabsToCollectionWithMax(tabs: List<RecoverableTab>, maxTabs: Int)
        suspend fun getTabs(): List<RecoverableTab>?
        suspend fun removeAllTabs()
        suspend fun removeTab(tab: TabState)
    }

    override fun invoke(
        store: Store<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction,
    ) {
        when (action) {
            is UndoAction.ClearRecoverableTabs -> {
                // Only a clear whose tag matches the current undo batch commits its tabs; a clear
                // for an older batch is ignored.
                if (action.tag == store.state.undoHistory.tag) {
                    store.dispatch(
                        RecentlyClosedAction.AddClosedTabsAction(store.state.undoHistory.tabs.filterNot { it.state.private }),
                    )
                }
            }

            is UndoAction.AddRecoverableTabs -> {
                // This state is read before next, so it still holds the previous undo batch. For
                // example, if tab A is closed and then tab B, B's action moves A into recently
                // closed.
                if (store.state.undoHistory.tabs.isNotEmpty()) {
                    store.dispatch(
                        RecentlyClosedAction.AddClosedTabsAction(store.state.undoHistory.tabs.filterNot { it.state.private }),
                    )
                }
            }

            is RecentlyClosedAction.AddClosedTabsAction -> {
                val tabs = action.tabs
                // Writes run unordered against each other, and storage is asked to keep at most
                // ten tabs.
                scope.launch {
                    storage.value.addTabsToCollectionWithMax(
                        tabs = tabs,
                        maxTabs = 10,
                    )
                }
            }

            is RecentlyClosedAction.RemoveClosedTabAction -> {
                scope.launch {
                    storage.value.removeTab(action.tab.state)
                }
            }

            is RecentlyClosedAction.RemoveAllClosedTabAction -> {
                scope.launch {
                    storage.value.removeAllTabs()
                }
            }

            is InitAction -> {
                scope.launch {
                    // A null result from storage becomes an empty list, so an empty
                    // AddClosedTabsAction is still dispatched.
                    val tabs = storage.value.getTabs().orEmpty()
                    store.dispatch(
                        RecentlyClosedAction.AddClosedTabsAction(tabs),
                    )
                }
            }

            else -> Unit
        }

        next(action)

        val browserState = store.state
        // This check runs after next, so it counts tabs this action just added. For example, nine
        // stored tabs plus three closed gives twelve, which is more than ten and triggers a prune.
        if (browserState.closedTabs.count() > 10) {
            store.dispatch(RecentlyClosedAction.PruneClosedTabsAction())
        }
    }
}

/**
 * Turns selected browser actions into events for the given GeckoStateEvents.
 */
class FlutterEventMiddleware(
    val storage: GeckoStateEvents,
) : Middleware<BrowserState, BrowserAction> {

    /**
     * The SupervisorJob keeps one failed encoding from cancelling the others, and
     * Dispatchers.Default moves image work off the calling thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun invoke(
        store: Store<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction
    ) {
        when (action) {
            is ContentAction.UpdateThumbnailAction -> {
                val sessionId = action.sessionId
                val thumbnailBase64 = action.thumbnail
                // The sequence number is taken on the dispatching thread before launch, so it
                // follows the order of the actions even if encodings finish in a different order.
                val sequence = EventSequence.counter.incrementAndGet()
                scope.launch {
                    ThumbnailUpdateEncoder(thumbnailBase64, sessionId, this@FlutterEventMiddleware, sequence).invoke(this)
                }
            }

            is TabListAction.AddTabAction -> {
                // Plain events are posted to the UI thread rather than sent from the thread that
                // dispatched the action.
                ThreadUtils.runOnUiThread(BrowserActionEventRunnable(this, action))
            }

            is ContentAction.UpdateIconAction -> {
                // Icon events are keyed by the page URL, not by a tab id.
                val sessionId = action.pageUrl
                val iconPngBase64 = action.icon
                val sequence = EventSequence.counter.incrementAndGet()
                scope.launch {
                    IconUpdateEncoder(iconPngBase64, sessionId, this@FlutterEventMiddleware, sequence).invoke(this)
                }
            }

            is ContentAction.UpdateHitResultAction -> {
                // Hit results from custom tabs are not forwarded; only those from tabs that are
                // not custom tabs are sent.
                if (store.state.findCustomTab(action.sessionId) == null) {
                    ThreadUtils.runOnUiThread(BrowserActionEventRunnable(this, action))
                }
            }

            is ContentAction.AddFindResultAction -> {
                ThreadUtils.runOnUiThread(BrowserActionEventRunnable(this, action))
            }

            is ContentAction.ClearFindResultsAction -> {
                ThreadUtils.runOnUiThread(BrowserActionEventRunnable(this, action))
            }

            else -> Unit
        }

        // All forwarding above is asynchronous, so the reducer runs before any event is delivered.
        next(action)
    }
}
