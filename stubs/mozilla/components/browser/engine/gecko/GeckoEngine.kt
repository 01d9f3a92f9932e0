// Stand-in for the Gecko engine (GeckoView and its android-components glue), a renderer that no
// registry serves for this host. Nothing is rendered or fetched: a session "loads" a URL by
// reporting, through its observers as the engine's callbacks would, the new location, the loading
// state and progress, the title (the URL, as no document is read), the security of the connection
// (secure for https, with the URL's host), the session history and the visit.
package mozilla.components.browser.engine.gecko

import android.content.Context
import android.net.Uri
import android.view.View
import io.flutter.plugin.editing.FlutterTextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.Settings
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.history.PageVisit
import mozilla.components.concept.engine.history.VisitType
import mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState
import org.mozilla.geckoview.MediaSession

class GeckoEngine(
    private val context: Context,
    override val settings: Settings = DefaultSettings(),
) : Engine {
    override fun createSession(private: Boolean, contextId: String?): EngineSession =
        GeckoEngineSession(private, contextId, settings.historyTrackingDelegate).also { warmUp() }

    override fun createView(context: Context): EngineView = GeckoEngineView(context)

    /** Whether the runtime was started, by a warm-up or by the first session. */
    @Volatile
    var warmedUp = false
        private set

    override fun warmUp() {
        warmedUp = true
    }

    /** Sessions keep no cookies, site storage or caches here, so there is nothing to delete. */
    override fun clearData(data: Engine.BrowsingData, host: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit) = onSuccess()
}

class GeckoEngineSession(
    val private: Boolean = false,
    val contextId: String? = null,
    historyTrackingDelegate: HistoryTrackingDelegate? = null,
) : EngineSession(), MediaSession.Delegate {
    override val settings: Settings = DefaultSettings(historyTrackingDelegate)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val history = mutableListOf<HistoryItem>()
    private var index = -1

    @Synchronized
    override fun loadUrl(url: String, parent: EngineSession?, flags: LoadUrlFlags, additionalHeaders: Map<String, String>?) {
        while (history.size > index + 1) history.removeAt(history.size - 1)
        history.add(HistoryItem(url, url))
        index = history.size - 1
        show(url, VisitType.LINK)
    }

    @Synchronized
    override fun goBack() {
        if (index > 0) show(history[--index].uri, VisitType.LINK)
    }

    @Synchronized
    override fun goForward() {
        if (index < history.size - 1) show(history[++index].uri, VisitType.LINK)
    }

    override fun onPlay(session: MediaSession) = notifyObservers { onMediaPlaybackStateChanged(PlaybackState.PLAYING) }

    override fun onPause(session: MediaSession) = notifyObservers { onMediaPlaybackStateChanged(PlaybackState.PAUSED) }

    override fun onStop(session: MediaSession) = notifyObservers { onMediaPlaybackStateChanged(PlaybackState.STOPPED) }

    private fun show(url: String, visitType: VisitType) {
        val uri = Uri.parse(url)
        notifyObservers {
            onLoadingStateChange(true)
            onProgress(0)
            onLocationChange(url, false)
            onSecurityChange(uri.scheme == "https", uri.host, null)
            onNavigationStateChange(index > 0, index < history.size - 1)
            onHistoryStateChanged(history.toList(), index)
            onTitleChange(url)
            onProgress(100)
            onLoadingStateChange(false)
        }
        // A media document (a URL of an audio or video file) plays its media at once.
        val mime = java.net.URLConnection.guessContentTypeFromName(uri.path ?: "")
        if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/"))) {
            val media = MediaSession(this)
            notifyObservers { onMediaActivated(FlutterTextUtils(media)) }
            media.play()
        }
        if (!private) {
            settings.historyTrackingDelegate?.let { delegate ->
                scope.launch { delegate.onVisited(url, PageVisit(visitType)) }
            }
        }
    }
}

/** A view that shows nothing; it only knows the session it renders. */
class GeckoEngineView(context: Context) : View(context), EngineView {
    var session: EngineSession? = null
        private set

    override fun render(session: EngineSession) {
        this.session = session
    }

    override fun release() {
        session = null
    }
}
