// Stand-in for mozilla android-components browser-state: the actions that change the browser state.
package mozilla.components.browser.state.action

import android.graphics.Bitmap
import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController
import mozilla.components.browser.state.state.DownloadState
import mozilla.components.browser.state.state.FindResultState
import mozilla.components.browser.state.state.SecurityInfoState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.WebExtensionState
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.mediasession.MediaSession
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.webextension.Action as ExtensionAction
import mozilla.components.lib.state.Action

/**
 * Actions are plain values, grouped in sealed families (tab list, content, reader, engine,
 * recently closed, undo, web extensions, downloads, media session), so code that handles them can
 * match each family exhaustively; each names the tab, session or extension it applies to and
 * carries the data of the change.
 */
sealed class BrowserAction : Action

object InitAction : BrowserAction()

/** The tabs of the last session are back in the state. */
object RestoreCompleteAction : BrowserAction()

sealed class TabListAction : BrowserAction() {
    data class AddTabAction(val tab: TabSessionState, val select: Boolean = false) : TabListAction()
    data class SelectTabAction(val tabId: String) : TabListAction()
    data class RemoveTabAction(@JvmField val tabId: String, val selectParentIfExists: Boolean = true) : TabListAction()
    data class RemoveTabsAction(@JvmField val tabIds: List<String>) : TabListAction()
    data class RemoveAllTabsAction(@JvmField val recoverable: Boolean = true) : TabListAction()
    object RemoveAllNormalTabsAction : TabListAction()
    object RemoveAllPrivateTabsAction : TabListAction()
    data class RestoreAction(@JvmField val tabs: List<RecoverableTab>, val selectedTabId: String?) : TabListAction()
}

sealed class ContentAction : BrowserAction() {
    abstract val sessionId: String

    data class UpdateUrlAction(override val sessionId: String, val url: String) : ContentAction()
    data class UpdateTitleAction(override val sessionId: String, val title: String) : ContentAction()
    data class UpdateProgressAction(override val sessionId: String, val progress: Int) : ContentAction()
    data class UpdateLoadingStateAction(override val sessionId: String, val loading: Boolean) : ContentAction()
    data class UpdateSecurityInfoAction(override val sessionId: String, val securityInfo: SecurityInfoState) : ContentAction()
    data class UpdateHistoryStateAction(override val sessionId: String, val historyList: List<HistoryItem>, val currentIndex: Int) : ContentAction()
    data class UpdateBackNavigationStateAction(override val sessionId: String, val canGoBack: Boolean) : ContentAction()
    data class UpdateForwardNavigationStateAction(override val sessionId: String, val canGoForward: Boolean) : ContentAction()
    data class UpdateIconAction(override val sessionId: String, val pageUrl: String, val icon: Bitmap) : ContentAction()
    data class UpdateThumbnailAction(override val sessionId: String, val thumbnail: Bitmap) : ContentAction()
    data class UpdateWebAppManifestAction(override val sessionId: String, val webAppManifest: WebAppManifest) : ContentAction()
    data class UpdateHitResultAction(override val sessionId: String, val hitResult: HitResult) : ContentAction()
    data class AddFindResultAction(override val sessionId: String, val findResult: FindResultState) : ContentAction()
    data class ClearFindResultsAction(override val sessionId: String) : ContentAction()
    data class UpdatePromptRequestAction(override val sessionId: String, val promptRequest: PromptRequest) : ContentAction()
}

sealed class ReaderAction : BrowserAction() {
    data class UpdateReaderableAction(val tabId: String, val readerable: Boolean) : ReaderAction()
    data class UpdateReaderActiveAction(val tabId: String, val active: Boolean) : ReaderAction()
}

sealed class EngineAction : BrowserAction() {
    data class LinkEngineSessionAction(val tabId: String, val engineSession: EngineSession) : EngineAction()
    data class LoadUrlAction(
        val tabId: String,
        val url: String,
        val flags: EngineSession.LoadUrlFlags,
        val additionalHeaders: Map<String, String>?,
    ) : EngineAction()
}

/**
 * PruneClosedTabsAction here takes no argument, unlike android-components, where it carries the
 * number of closed tabs to keep (maxTabs).
 */
sealed class RecentlyClosedAction : BrowserAction() {
    data class AddClosedTabsAction(@JvmField val tabs: List<RecoverableTab>) : RecentlyClosedAction()
    data class RemoveClosedTabAction(val tab: RecoverableTab) : RecentlyClosedAction()
    object RemoveAllClosedTabAction : RecentlyClosedAction()
    /** Keeps the ten most recently closed tabs. */
    class PruneClosedTabsAction : RecentlyClosedAction()
}

sealed class UndoAction : BrowserAction() {
    data class AddRecoverableTabs(val tag: String, val tabs: List<RecoverableTab>) : UndoAction()
    data class ClearRecoverableTabs(val tag: String) : UndoAction()
}

sealed class WebExtensionAction : BrowserAction() {
    data class UpdateBrowserAction(val extensionId: String, val browserAction: ExtensionAction) : WebExtensionAction()
    data class UpdatePageAction(val extensionId: String, val pageAction: ExtensionAction) : WebExtensionAction()
    /** The selected tab became active or inactive for the installed extensions. */
    data class UpdateTabActiveAction(val active: Boolean) : WebExtensionAction()
    /** The engine installed the extension, or changed it: its state replaces the one kept, actions aside. */
    data class InstallWebExtensionAction(val extension: WebExtensionState) : WebExtensionAction()
}

sealed class DownloadAction : BrowserAction() {
    data class AddDownloadAction(val download: DownloadState) : DownloadAction()
    data class UpdateDownloadAction(val download: DownloadState) : DownloadAction()
    object RemoveAllDownloadsAction : DownloadAction()
}

/**
 * ActivatedMediaSessionAction here takes the Gecko engine's controller class, while
 * android-components takes any MediaSession.Controller.
 */
sealed class MediaSessionAction : BrowserAction() {
    data class ActivatedMediaSessionAction(val tabId: String, val controller: GeckoMediaSessionController) : MediaSessionAction()
    data class UpdateMediaPlaybackStateAction(val tabId: String, val playbackState: MediaSession.PlaybackState) : MediaSessionAction()
}
