// Stand-in for the Gecko engine (GeckoView and its android-components glue), a renderer that no
// registry serves for this host. Nothing is rendered or fetched: a session "loads" a URL by
// reporting, through its observers as the engine's callbacks would, the new location, the loading
// state and progress, the title (the URL, as no document is read), the security of the connection
// (secure for https, with the URL's host), the session history and the visit. The content scripts of
// web extensions are played by the session: a page connects a content port for each handler that
// is set on the session, and takes the messages sent on it.
package mozilla.components.browser.engine.gecko

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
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
import mozilla.components.concept.engine.selection.SelectionActionDelegate
import mozilla.components.concept.engine.webextension.MessageHandler
import mozilla.components.concept.engine.webextension.Port
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState
import org.mozilla.geckoview.MediaSession

class GeckoEngine(
    private val context: Context,
    override val settings: Settings = DefaultSettings(),
) : Engine {
    override fun createSession(private: Boolean, contextId: String?): EngineSession =
        GeckoEngineSession(private, contextId, settings.historyTrackingDelegate).also { warmUp() }

    override fun createView(context: Context, attrs: AttributeSet?): GeckoEngineView = GeckoEngineView(context, attrs)

    companion object {
        /**
         * The pages that the run says are readerable: GeckoView's reader view script reads the
         * document, and no document is fetched here.
         */
        @JvmField
        val readerablePages: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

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
    @Volatile
    private var shownUrl: String? = null
    private val contentHandlers = ConcurrentHashMap<String, MessageHandler>()
    private val contentPorts = ConcurrentHashMap<String, Port>()

    /** The messages that the shown pages' content scripts took, each as "port: message". */
    val contentMessages: MutableList<String> = CopyOnWriteArrayList()

    /**
     * The handler of a content port: the shown page connects the port at once (GeckoView hands a
     * page's waiting connection to the handler once it is set), each later page on its load.
     */
    fun setContentMessageHandler(name: String, handler: MessageHandler) {
        contentHandlers[name] = handler
        if (shownUrl != null) connect(name, handler)
    }

    fun contentPort(name: String): Port? = contentPorts[name]

    private fun connect(name: String, handler: MessageHandler) {
        val url = shownUrl
        val port = object : Port {
            override fun postMessage(message: JSONObject) {
                contentMessages.add("$name: $message")
                // The reader view script's answer: whether the page can be shown in reader view.
                if (message.optString("action") == "checkReaderState") {
                    handler.onPortMessage(JSONObject().put("readerable", url in GeckoEngine.readerablePages), this)
                }
            }
        }
        contentPorts[name] = port
        handler.onPortConnected(port)
    }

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
        shownUrl = url
        contentPorts.clear()
        contentHandlers.forEach { (name, handler) -> connect(name, handler) }
        if (!private) {
            settings.historyTrackingDelegate?.let { delegate ->
                scope.launch { delegate.onVisited(url, PageVisit(visitType)) }
            }
        }
    }
}

/** A view that shows nothing; it only knows the session it renders and the sizes it is given. */
class GeckoEngineView(context: Context, attrs: AttributeSet? = null) : View(context, attrs), EngineView {
    var session: EngineSession? = null
        private set
    var selectionActionDelegate: SelectionActionDelegate? = null
    var toolbarMaxHeight = 0
        private set
    var clipping = 0
        private set

    override fun render(session: EngineSession) {
        this.session = session
    }

    override fun release() {
        session = null
    }

    override fun setDynamicToolbarMaxHeight(height: Int) {
        toolbarMaxHeight = height
    }

    override fun setVerticalClipping(clippingHeight: Int) {
        clipping = clippingHeight
    }
}
