// Stand-in for mozilla android-components browser-state: the browser's store and its reducers.
package mozilla.components.browser.state.store

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.InitAction
import mozilla.components.browser.state.action.MediaSessionAction
import mozilla.components.browser.state.action.ReaderAction
import mozilla.components.browser.state.action.RecentlyClosedAction
import mozilla.components.browser.state.action.RestoreCompleteAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.action.UndoAction
import mozilla.components.browser.state.action.WebExtensionAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.ContentState
import mozilla.components.browser.state.state.EngineState
import mozilla.components.browser.state.state.HistoryState
import mozilla.components.browser.state.state.MediaSessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.UndoHistoryState
import mozilla.components.browser.state.state.WebExtensionState
import mozilla.components.browser.state.state.recover.toTabSessionState
import mozilla.components.lib.state.Store

class BrowserStore(
    initialState: BrowserState = BrowserState(),
    middleware: List<(Store<BrowserState, BrowserAction>, (BrowserAction) -> Unit, BrowserAction) -> Unit> = emptyList(),
) : Store<BrowserState, BrowserAction>(initialState, BrowserStateReducer::reduce, middleware) {
    init {
        dispatch(InitAction)
    }
}

object BrowserStateReducer {
    /**
     * Pruning closed tabs keeps at most a fixed 10 here, the most recently accessed first, where
     * the library's prune action carries its own maximum.
     */
    fun reduce(state: BrowserState, action: BrowserAction): BrowserState = when (action) {
        is InitAction -> state
        is RestoreCompleteAction -> state.copy(restoreComplete = true)
        is TabListAction -> reduceTabs(state, action)
        is ContentAction -> state.updateContent(action.sessionId) { reduceContent(it, action) }
        is ReaderAction.UpdateReaderableAction ->
            state.updateTab(action.tabId) { it.copy(readerState = it.readerState.copy(readerable = action.readerable)) }
        is ReaderAction.UpdateReaderActiveAction ->
            state.updateTab(action.tabId) { it.copy(readerState = it.readerState.copy(active = action.active)) }
        is EngineAction.LinkEngineSessionAction -> state.updateTab(action.tabId) { it.copy(engineState = EngineState(action.engineSession)) }
        is EngineAction.LoadUrlAction -> state
        is RecentlyClosedAction.AddClosedTabsAction -> state.copy(closedTabs = action.tabs.map { it.state } + state.closedTabs)
        is RecentlyClosedAction.RemoveClosedTabAction -> state.copy(closedTabs = state.closedTabs.filter { it.id != action.tab.state.id })
        is RecentlyClosedAction.RemoveAllClosedTabAction -> state.copy(closedTabs = emptyList())
        is RecentlyClosedAction.PruneClosedTabsAction ->
            state.copy(closedTabs = state.closedTabs.sortedByDescending { it.lastAccess }.take(10))
        is UndoAction.AddRecoverableTabs -> state.copy(undoHistory = UndoHistoryState(action.tag, action.tabs))
        is UndoAction.ClearRecoverableTabs ->
            if (action.tag == state.undoHistory.tag) state.copy(undoHistory = UndoHistoryState()) else state
        is WebExtensionAction.UpdateBrowserAction -> state.updateExtension(action.extensionId) { it.copy(browserAction = action.browserAction) }
        is WebExtensionAction.UpdatePageAction -> state.updateExtension(action.extensionId) { it.copy(pageAction = action.pageAction) }
        is WebExtensionAction.UpdateTabActiveAction -> state
        is WebExtensionAction.InstallWebExtensionAction -> state.copy(extensions = state.extensions + (action.extension.id to
            (state.extensions[action.extension.id]?.let { action.extension.copy(browserAction = it.browserAction, pageAction = it.pageAction) } ?: action.extension)))
        is DownloadAction.AddDownloadAction -> state.copy(downloads = state.downloads + (action.download.id to action.download))
        is DownloadAction.UpdateDownloadAction ->
            if (action.download.id in state.downloads) state.copy(downloads = state.downloads + (action.download.id to action.download)) else state
        is MediaSessionAction.ActivatedMediaSessionAction ->
            state.updateTab(action.tabId) { it.copy(mediaSessionState = MediaSessionState(action.controller)) }
        is MediaSessionAction.UpdateMediaPlaybackStateAction -> state.updateTab(action.tabId) {
            it.copy(mediaSessionState = it.mediaSessionState?.copy(playbackState = action.playbackState))
        }
        is DownloadAction.RemoveAllDownloadsAction -> state.copy(downloads = emptyMap())
    }

    private fun BrowserState.updateExtension(id: String, update: (WebExtensionState) -> WebExtensionState) =
        extensions[id]?.let { copy(extensions = extensions + (id to update(it))) } ?: this

    /**
     * An added tab always goes to the end of the list here, where the library places a tab that
     * has a parent next to that parent.
     */
    private fun reduceTabs(state: BrowserState, action: TabListAction): BrowserState = when (action) {
        is TabListAction.AddTabAction -> state.copy(
            tabs = state.tabs + action.tab,
            selectedTabId = if (action.select || state.selectedTabId == null) action.tab.id else state.selectedTabId,
        )
        is TabListAction.SelectTabAction ->
            if (state.tabs.any { it.id == action.tabId }) state.copy(selectedTabId = action.tabId) else state
        is TabListAction.RemoveTabAction -> removeTabs(state, listOf(action.tabId), action.selectParentIfExists)
        is TabListAction.RemoveTabsAction -> removeTabs(state, action.tabIds, false)
        is TabListAction.RemoveAllTabsAction -> state.copy(tabs = emptyList(), selectedTabId = null)
        is TabListAction.RemoveAllNormalTabsAction -> removeTabs(state, state.tabs.filter { !it.content.private }.map { it.id }, false)
        is TabListAction.RemoveAllPrivateTabsAction -> removeTabs(state, state.tabs.filter { it.content.private }.map { it.id }, false)
        is TabListAction.RestoreAction -> {
            val restored = action.tabs.map { it.toTabSessionState() }.filter { tab -> state.tabs.none { it.id == tab.id } }
            state.copy(tabs = state.tabs + restored, selectedTabId = state.selectedTabId ?: action.selectedTabId)
        }
    }

    /**
     * When the selected tab goes, its parent is selected if asked for and still there; else the
     * tab of the same kind (normal or private) that took its place in the list, or the one before
     * it; else none.
     */
    private fun removeTabs(state: BrowserState, ids: List<String>, selectParent: Boolean): BrowserState {
        val remaining = state.tabs.filter { it.id !in ids }
        val selected = state.selectedTabId?.let { id -> state.tabs.firstOrNull { it.id == id } }
        if (selected == null || selected.id !in ids) {
            return state.copy(tabs = remaining)
        }
        val parent = selected.parentId?.takeIf { selectParent }?.let { id -> remaining.firstOrNull { it.id == id } }
        val sameKind = { tab: TabSessionState -> tab.content.private == selected.content.private }
        val index = state.tabs.filter(sameKind).indexOf(selected)
        val candidates = remaining.filter(sameKind)
        val next = parent ?: candidates.getOrNull(index.coerceAtMost(candidates.size - 1))
        return state.copy(tabs = remaining, selectedTabId = next?.id)
    }

    private fun reduceContent(content: ContentState, action: ContentAction): ContentState = when (action) {
        is ContentAction.UpdateUrlAction -> content.copy(url = action.url, icon = null, webAppManifest = null)
        is ContentAction.UpdateTitleAction -> content.copy(title = action.title)
        is ContentAction.UpdateProgressAction -> content.copy(progress = action.progress)
        is ContentAction.UpdateLoadingStateAction -> content.copy(loading = action.loading)
        is ContentAction.UpdateSecurityInfoAction -> content.copy(securityInfo = action.securityInfo)
        is ContentAction.UpdateHistoryStateAction -> content.copy(history = HistoryState(action.historyList, action.currentIndex))
        is ContentAction.UpdateBackNavigationStateAction -> content.copy(canGoBack = action.canGoBack)
        is ContentAction.UpdateForwardNavigationStateAction -> content.copy(canGoForward = action.canGoForward)
        is ContentAction.UpdateIconAction -> if (action.pageUrl == content.url) content.copy(icon = action.icon) else content
        is ContentAction.UpdateThumbnailAction -> content.copy(thumbnail = action.thumbnail)
        is ContentAction.UpdateWebAppManifestAction -> content.copy(webAppManifest = action.webAppManifest)
        is ContentAction.UpdateHitResultAction -> content.copy(hitResult = action.hitResult)
        is ContentAction.AddFindResultAction -> content.copy(findResults = content.findResults + action.findResult)
        is ContentAction.ClearFindResultsAction -> content.copy(findResults = emptyList())
        is ContentAction.UpdatePromptRequestAction -> content.copy(promptRequests = content.promptRequests + action.promptRequest)
    }

    private fun BrowserState.updateTab(tabId: String, update: (TabSessionState) -> TabSessionState) =
        copy(tabs = tabs.map { if (it.id == tabId) update(it) else it })

    private fun BrowserState.updateContent(sessionId: String, update: (ContentState) -> ContentState) = copy(
        tabs = tabs.map { if (it.id == sessionId) it.copy(content = update(it.content)) else it },
        customTabs = customTabs.map { if (it.id == sessionId) it.copy(content = update(it.content)) else it },
    )
}
