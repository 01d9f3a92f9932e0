// Stand-in for mozilla android-components browser-state (no registry serves it): the browser's
// state, its tabs and what each tab shows, as immutable values that the reducers replace.
package mozilla.components.browser.state.state

import android.graphics.Bitmap
import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.mediasession.MediaSession
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.translate.TranslationEngineState
import mozilla.components.concept.engine.webextension.Action
import mozilla.components.concept.engine.webextension.WebExtension
import mozilla.components.concept.engine.translate.TranslationError
import mozilla.components.concept.engine.translate.TranslationSupport
import mozilla.components.lib.state.State
import java.util.UUID

data class BrowserState(
    @JvmField val tabs: List<TabSessionState> = emptyList(),
    val customTabs: List<CustomTabSessionState> = emptyList(),
    val selectedTabId: String? = null,
    val closedTabs: List<TabState> = emptyList(),
    val undoHistory: UndoHistoryState = UndoHistoryState(),
    val restoreComplete: Boolean = false,
    val translationEngine: TranslationsBrowserState = TranslationsBrowserState(),
    @JvmField val extensions: Map<String, WebExtensionState> = emptyMap(),
    val downloads: Map<String, DownloadState> = emptyMap(),
) : State

interface SessionState {
    val id: String
    val content: ContentState
    val engineState: EngineState
    val contextId: String?

    /** This session with another engine state, its media session cleared or kept. */
    fun createCopy(engineState: EngineState, clearMediaSession: Boolean): SessionState
}

data class TabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    val parentId: String? = null,
    override val contextId: String? = null,
    val lastAccess: Long = 0L,
    val createdAt: Long = System.currentTimeMillis(),
    val readerState: ReaderState = ReaderState(),
    override val engineState: EngineState = EngineState(),
    val translationsState: TranslationsState = TranslationsState(),
    @JvmField val mediaSessionState: MediaSessionState? = null,
    @JvmField val lastMediaAccessState: LastMediaAccessState = LastMediaAccessState(),
) : SessionState {
    override fun createCopy(engineState: EngineState, clearMediaSession: Boolean) =
        copy(engineState = engineState, mediaSessionState = if (clearMediaSession) null else mediaSessionState)
}

data class CustomTabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    override val engineState: EngineState = EngineState(),
    override val contextId: String? = null,
) : SessionState {
    override fun createCopy(engineState: EngineState, clearMediaSession: Boolean) = copy(engineState = engineState)
}

fun createTab(
    url: String,
    private: Boolean = false,
    id: String = UUID.randomUUID().toString(),
    parentId: String? = null,
    contextId: String? = null,
    title: String = "",
): TabSessionState = TabSessionState(id = id, content = ContentState(url, private, title), parentId = parentId, contextId = contextId)

data class ContentState(
    val url: String,
    val private: Boolean = false,
    val title: String = "",
    val progress: Int = 0,
    @JvmField val loading: Boolean = false,
    val securityInfo: SecurityInfoState = SecurityInfoState(),
    val icon: Bitmap? = null,
    val thumbnail: Bitmap? = null,
    val webAppManifest: WebAppManifest? = null,
    val history: HistoryState = HistoryState(),
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val fullScreen: Boolean = false,
    val showToolbarAsExpanded: Boolean = false,
    @JvmField val hitResult: HitResult? = null,
    val findResults: List<FindResultState> = emptyList(),
    /** Whether the page has painted its first content. */
    @JvmField val firstContentfulPaint: Boolean = false,
    /** The page's prompts that wait for the user. */
    val promptRequests: List<PromptRequest> = emptyList(),
)

data class SecurityInfoState(val isSecure: Boolean = false, val host: String = "", val issuer: String = "")

data class HistoryState(val items: List<HistoryItem> = emptyList(), val currentIndex: Int = 0)

data class FindResultState(val activeMatchOrdinal: Int, val numberOfMatches: Int, val isDoneCounting: Boolean)

data class ReaderState(val readerable: Boolean = false, val active: Boolean = false, val activeUrl: String? = null)

data class EngineState(@JvmField val engineSession: EngineSession? = null, val crashed: Boolean = false)

/** When and where the tab last played media, and whether its media session is still active. */
data class LastMediaAccessState(
    @JvmField val lastMediaAccess: Long = 0L,
    @JvmField val lastMediaUrl: String = "",
    val mediaSessionActive: Boolean = false,
)

data class TranslationsBrowserState(
    val isEngineSupported: Boolean? = null,
    val supportedLanguages: TranslationSupport? = null,
)

data class TranslationsState(
    val isTranslated: Boolean = false,
    val isTranslateProcessing: Boolean = false,
    val isOfferTranslate: Boolean = false,
    val isExpectedTranslate: Boolean = false,
    val translationEngineState: TranslationEngineState? = null,
    val translationError: TranslationError? = null,
)

data class UndoHistoryState(val tag: String? = null, val tabs: List<RecoverableTab> = emptyList())

/** An installed web extension and the actions it shows. */
data class WebExtensionState(
    val id: String,
    val url: String? = null,
    val name: String? = null,
    val allowedInPrivateBrowsing: Boolean = false,
    val browserAction: Action? = null,
    val pageAction: Action? = null,
    /** The engine's side of the extension. */
    val engineExtension: WebExtension,
)

/** The installed extensions by id, read as the middleware reads them. */
fun Map<String, WebExtensionState>.getExtensions() = this

/** A tab's media session: the engine's controller of it and whether it plays. */
data class MediaSessionState(
    @JvmField val controller: GeckoMediaSessionController,
    val playbackState: MediaSession.PlaybackState = MediaSession.PlaybackState.UNKNOWN,
)

/** A download: where it comes from, where its file goes and how far it got. */
data class DownloadState(
    val url: String,
    val fileName: String? = null,
    val contentLength: Long? = null,
    val currentBytesCopied: Long = 0,
    val status: Status = Status.INITIATED,
    val directoryPath: String? = null,
    val id: String = UUID.randomUUID().toString(),
) {
    /**
     * A download here can only be initiated, downloading, failed or completed; the library's
     * status also has paused and cancelled.
     */
    enum class Status { INITIATED, DOWNLOADING, FAILED, COMPLETED }
}
