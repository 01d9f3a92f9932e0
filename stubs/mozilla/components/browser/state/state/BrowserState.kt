// Stand-in for mozilla android-components browser-state (no registry serves it): the browser's
// state, its tabs and what each tab shows, as immutable values that the reducers replace.
package mozilla.components.browser.state.state

import android.graphics.Bitmap
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.translate.TranslationEngineState
import mozilla.components.concept.engine.webextension.Action
import mozilla.components.concept.engine.webextension.WebExtension
import mozilla.components.concept.engine.translate.TranslationError
import mozilla.components.concept.engine.translate.TranslationSupport
import mozilla.components.lib.state.State
import java.util.UUID

data class BrowserState(
    val tabs: List<TabSessionState> = emptyList(),
    val customTabs: List<CustomTabSessionState> = emptyList(),
    val selectedTabId: String? = null,
    val closedTabs: List<TabState> = emptyList(),
    val undoHistory: UndoHistoryState = UndoHistoryState(),
    val restoreComplete: Boolean = false,
    val translationEngine: TranslationsBrowserState = TranslationsBrowserState(),
    val extensions: Map<String, WebExtensionState> = emptyMap(),
    val downloads: Map<String, DownloadState> = emptyMap(),
) : State

interface SessionState {
    val id: String
    val content: ContentState
    val engineState: EngineState
    val contextId: String?
    val mediaSessionState: MediaSessionState?

    /** This session with another engine state and media session. */
    fun createCopy(engineState: EngineState, mediaSessionState: MediaSessionState?): SessionState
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
    override val mediaSessionState: MediaSessionState? = null,
    @JvmField val lastMediaAccessState: LastMediaAccessState = LastMediaAccessState(),
) : SessionState {
    override fun createCopy(engineState: EngineState, mediaSessionState: MediaSessionState?) =
        copy(engineState = engineState, mediaSessionState = mediaSessionState)
}

data class CustomTabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    override val engineState: EngineState = EngineState(),
    override val contextId: String? = null,
    override val mediaSessionState: MediaSessionState? = null,
) : SessionState {
    override fun createCopy(engineState: EngineState, mediaSessionState: MediaSessionState?) =
        copy(engineState = engineState, mediaSessionState = mediaSessionState)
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
    @JvmField val url: String,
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
)

data class SecurityInfoState(val isSecure: Boolean = false, val host: String = "", val issuer: String = "")

data class HistoryState(val items: List<HistoryItem> = emptyList(), val currentIndex: Int = 0)

data class FindResultState(val activeMatchOrdinal: Int, val numberOfMatches: Int, val isDoneCounting: Boolean)

data class ReaderState(val readerable: Boolean = false, val active: Boolean = false, val activeUrl: String? = null)

data class EngineState(@JvmField val engineSession: EngineSession? = null, val crashed: Boolean = false)

/** A tab's media session, while its page has one. */
class MediaSessionState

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

data class UndoHistoryState(val tag: String? = null, val tabs: List<RecoverableTab> = emptyList(), val selectedTabId: String? = null)

/** A download, by its id in the state's downloads. */
data class DownloadState(val url: String, val id: String = UUID.randomUUID().toString())

/** An installed web extension and the actions it shows. */
data class WebExtensionState(
    val id: String,
    val url: String? = null,
    val name: String? = null,
    val enabled: Boolean = true,
    val browserAction: Action? = null,
    val pageAction: Action? = null,
    /** The engine's side of the extension, once the engine has installed it. */
    val engineExtension: WebExtension? = null,
)
