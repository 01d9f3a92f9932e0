// Stand-in for mozilla android-components browser-state: the glue between the store and the engine.
// A tab gets an engine session when a URL is loaded in it; the session's callbacks become content
// actions on that tab.
package mozilla.components.browser.state.engine

import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.MediaSessionAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SecurityInfoState
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.mediasession.MediaSession
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.Store

object EngineMiddleware {
    fun create(engine: Engine): List<Middleware<BrowserState, BrowserAction>> = listOf(
        Middleware { store, next, action ->
            when (action) {
                is EngineAction.LoadUrlAction -> {
                    next(action)
                    // Only normal tabs are looked up here, so a load in a custom tab gets no
                    // engine session in this stub, while the library also finds custom tabs for a
                    // load.
                    val tab = store.state.findTab(action.tabId) ?: return@Middleware
                    val session = tab.engineState.engineSession ?: engine.createSession(tab.content.private, tab.contextId).also {
                        it.register(EngineObserver(action.tabId, store))
                        store.dispatch(EngineAction.LinkEngineSessionAction(action.tabId, it))
                        // The load comes again after the link, so the session is bound (its history delegate) first.
                        return@Middleware store.dispatch(action)
                    }
                    val parent = tab.parentId?.let { store.state.findTab(it)?.engineState?.engineSession }
                    session.loadUrl(action.url, parent, action.flags, action.additionalHeaders)
                }
                is TabListAction.RemoveTabAction -> {
                    val session = store.state.findTab(action.tabId)?.engineState?.engineSession
                    next(action)
                    session?.close()
                }
                else -> next(action)
            }
        },
    )
}

/** Turns one session's callbacks into content actions on its tab. */
class EngineObserver(private val tabId: String, private val store: Store<BrowserState, BrowserAction>) : EngineSession.Observer {
    override fun onLocationChange(url: String, hasUserGesture: Boolean) = store.dispatch(ContentAction.UpdateUrlAction(tabId, url))
    override fun onTitleChange(title: String) = store.dispatch(ContentAction.UpdateTitleAction(tabId, title))
    override fun onProgress(progress: Int) = store.dispatch(ContentAction.UpdateProgressAction(tabId, progress))
    override fun onLoadingStateChange(loading: Boolean) = store.dispatch(ContentAction.UpdateLoadingStateAction(tabId, loading))
    override fun onNavigationStateChange(canGoBack: Boolean?, canGoForward: Boolean?) {
        canGoBack?.let { store.dispatch(ContentAction.UpdateBackNavigationStateAction(tabId, it)) }
        canGoForward?.let { store.dispatch(ContentAction.UpdateForwardNavigationStateAction(tabId, it)) }
    }
    override fun onSecurityChange(secure: Boolean, host: String?, issuer: String?) =
        store.dispatch(ContentAction.UpdateSecurityInfoAction(tabId, SecurityInfoState(secure, host ?: "", issuer ?: "")))
    override fun onHistoryStateChanged(historyList: List<HistoryItem>, currentIndex: Int) =
        store.dispatch(ContentAction.UpdateHistoryStateAction(tabId, historyList, currentIndex))
    override fun onWebAppManifestLoaded(manifest: WebAppManifest) = store.dispatch(ContentAction.UpdateWebAppManifestAction(tabId, manifest))
    override fun onMediaActivated(controller: GeckoMediaSessionController) =
        store.dispatch(MediaSessionAction.ActivatedMediaSessionAction(tabId, controller))
    override fun onMediaPlaybackStateChanged(playbackState: MediaSession.PlaybackState) =
        store.dispatch(MediaSessionAction.UpdateMediaPlaybackStateAction(tabId, playbackState))
}
