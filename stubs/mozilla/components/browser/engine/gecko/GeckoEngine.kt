// Stand-in for the Gecko engine (GeckoView and its android-components glue), a renderer that no
// registry serves for this host. Nothing is rendered or fetched: a session "loads" a URL by
// reporting, through its observers as the engine's callbacks would, the new location, the loading
// state and progress, the title (the URL, as no document is read), the security of the connection
// (secure for https, with the URL's host), the session history, the visit and the page's web app
// manifest. A load of a host on the URL classifier's lists counts as blocked (no page is fetched, so
// only the loaded URL is checked). What a page or an extension package holds is what the run gives
// the companion's maps. Installed extensions are kept for the engine's life. The content scripts of
// web extensions are played by the session: a page connects a content port for each handler that
// is set on the session, and takes the messages sent on it.
// Its ML engine answers from the documents it is given, without a model (mlRequest).
// Web push: a page's service worker subscribes through the app's delegate (subscribePush), and the
// push messages that the app hands on are kept for their pages (pushMessages).
package mozilla.components.browser.engine.gecko

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController
import mozilla.components.concept.engine.manifest.WebAppManifestParser
import mozilla.components.concept.engine.webextension.Incognito
import mozilla.components.concept.engine.webextension.Metadata
import mozilla.components.concept.engine.webextension.WebExtension
import mozilla.components.concept.engine.webextension.WebExtensionDelegate
import org.json.JSONObject
import java.util.Locale
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.Settings
import mozilla.components.concept.engine.TrackingEvent
import mozilla.components.concept.engine.TrackingProtectionExceptionStorage
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.history.PageVisit
import mozilla.components.concept.engine.history.VisitType
import mozilla.components.concept.engine.selection.SelectionActionDelegate
import mozilla.components.concept.engine.webextension.MessageHandler
import mozilla.components.concept.engine.webextension.Port
import mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState
import mozilla.components.concept.engine.webpush.WebPushDelegate
import mozilla.components.concept.engine.webpush.WebPushHandler
import mozilla.components.concept.engine.webpush.WebPushSubscription
import org.mozilla.gecko.GeckoThread
import org.mozilla.gecko.util.ThreadUtils
import org.mozilla.geckoview.MediaSession
import org.json.JSONArray

class GeckoEngine(private val context: Context) : Engine {
    private val contentBlocking = ContentBlocking(context)

    /** GeckoView's runtime, which the engine stands for here: its warm-up is the engine's. */
    val runtime: GeckoEngine get() = this

    override fun createSession(private: Boolean, contextId: String?): EngineSession =
        GeckoEngineSession(private, contextId, contentBlocking).also { warmUp() }

    override fun createView(context: Context, attrs: AttributeSet?): GeckoEngineView = GeckoEngineView(context, attrs)

    /**
     * GeckoView's ML engine, without a model: it reads the words (four letters or more) of each
     * document of the JSON list (a text, or an object of texts). The topic is the word the
     * documents use most (the first of equals); a document's embedding is its words hashed into 16
     * buckets, scaled to length 1.
     */
    fun mlRequest(action: String, json: String): String {
        val documents = JSONArray(json)
        val words = List(documents.length()) { i ->
            val document = documents.get(i)
            val text = if (document is JSONObject) document.keys().asSequence().joinToString(" ") { document.optString(it) } else document.toString()
            Regex("\\p{L}{4,}").findAll(text.lowercase()).map { it.value }.toList()
        }
        return when (action) {
            "predictDocumentTopic" -> {
                val counts = words.flatten().groupingBy { it }.eachCount()
                val topic = counts.entries.maxByOrNull { it.value }?.key ?: throw IllegalArgumentException("The documents have no words")
                JSONObject().put("topic", topic).toString()
            }
            "generateDocumentEmbeddings" -> JSONObject().put("embeddings", JSONArray(words.map { document ->
                val vector = DoubleArray(16)
                document.forEach { vector[Math.floorMod(it.hashCode(), 16)] += 1.0 }
                val length = Math.sqrt(vector.sumOf { it * it })
                JSONArray(vector.map { if (length == 0.0) 0.0 else it / length })
            })).toString()
            else -> throw IllegalArgumentException("No ML action $action")
        }
    }

    override fun warmUp() {
        GeckoThread.state = GeckoThread.State.RUNNING
    }

    private var webPushDelegate: WebPushDelegate? = null

    /** Each page's push subscription, by its service worker's scope, and the push messages that they got. */
    val pushSubscriptions: MutableMap<String, WebPushSubscription> = ConcurrentHashMap()
    val pushMessages: MutableList<Pair<String, ByteArray?>> = CopyOnWriteArrayList()

    /** A changed subscription is dropped: its page subscribes again when it next needs one. */
    override fun registerWebPushDelegate(delegate: WebPushDelegate): WebPushHandler {
        webPushDelegate = delegate
        return object : WebPushHandler {
            override fun onPushMessage(scope: String, message: ByteArray?) {
                pushMessages += scope to message
            }

            override fun onSubscriptionChanged(scope: String) {
                pushSubscriptions.remove(scope)
            }
        }
    }

    /** The service worker of a page at [scope] subscribes to push (PushManager.subscribe); null when it got none. */
    fun subscribePush(scope: String, serverKey: ByteArray?, onResult: (WebPushSubscription?) -> Unit) {
        val delegate = webPushDelegate ?: return onResult(null)
        delegate.onSubscribe(scope, serverKey) { subscription ->
            subscription?.let { pushSubscriptions[scope] = it }
            onResult(subscription)
        }
    }

    override val trackingProtectionExceptionStore: TrackingProtectionExceptionStorage = contentBlocking

    /** Answers on the UI thread, as GeckoView's results come. */
    override fun fetchEarliestTrackingRecord(onResult: (Long?) -> Unit) =
        ThreadUtils.runOnUiThread { onResult(contentBlocking.earliest) }

    override fun fetchTrackingEvents(onResult: (List<TrackingEvent>) -> Unit) = ThreadUtils.runOnUiThread {
        onResult(contentBlocking.counts.map { (typeAndDay, count) -> TrackingEvent(typeAndDay.first, typeAndDay.second, count) }
            .sortedWith(compareBy({ it.day }, { it.type })))
    }

    /** Sessions keep no cookies, site storage or caches here, so there is nothing to delete. */
    override fun clearData(data: Engine.BrowsingData, host: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit) = onSuccess()

    private val installed = ConcurrentHashMap<String, GeckoWebExtension>()
    private val delegates = CopyOnWriteArrayList<WebExtensionDelegate>()

    /**
     * Installs the package's manifest.json as the run gives it: its gecko id, version, name and
     * incognito. Installing an extension again updates it, and it keeps its private browsing permission.
     */
    override fun installWebExtension(url: String, onSuccess: (WebExtension) -> Unit, onError: (Throwable) -> Unit) {
        val extension = try {
            val manifest = extensionManifests[url] ?: throw IllegalArgumentException("No extension package at $url")
            val id = manifest.getJSONObject("browser_specific_settings").getJSONObject("gecko").getString("id")
            val incognito = Incognito.valueOf(manifest.optString("incognito", "spanning").uppercase(Locale.ROOT))
            GeckoWebExtension(id, url, Metadata(manifest.getString("version"), manifest.optString("name", id), incognito), installed[id]?.isAllowedInPrivateBrowsing() == true)
        } catch (e: Exception) {
            return onError(e)
        }
        installed[extension.id] = extension
        delegates.forEach { it.onInstalled(extension) }
        onSuccess(extension)
    }

    override fun listInstalledWebExtensions(onSuccess: (List<WebExtension>) -> Unit, onError: (Throwable) -> Unit) =
        onSuccess(installed.values.toList())

    override fun setAllowedInPrivateBrowsing(
        extension: WebExtension,
        allowed: Boolean,
        onSuccess: (WebExtension) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val current = installed[extension.id] ?: return onError(IllegalStateException("${extension.id} is not installed"))
        if (allowed && current.getMetadata().incognito == Incognito.NOT_ALLOWED) {
            return onError(IllegalStateException("${extension.id} does not run in private browsing"))
        }
        val changed = GeckoWebExtension(current.id, current.url, current.getMetadata(), allowed)
        installed[changed.id] = changed
        onSuccess(changed)
    }

    override fun registerWebExtensionDelegate(delegate: WebExtensionDelegate) {
        delegates.add(delegate)
    }

    companion object {
        /**
         * The pages that the run says are readerable: GeckoView's reader view script reads the
         * document, and no document is fetched here.
         */
        @JvmField
        val readerablePages: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** The web app manifest (its JSON) that a page links to, by the page's URL. */
        val webAppManifests: MutableMap<String, JSONObject> = ConcurrentHashMap()

        /** The manifest.json inside an extension package, by the package's URL. */
        val extensionManifests: MutableMap<String, JSONObject> = ConcurrentHashMap()
    }
}

class GeckoWebExtension(id: String, url: String, private val metadata: Metadata, private val allowedInPrivateBrowsing: Boolean) :
    WebExtension(id, url) {
    /** Nothing runs in the extension here: it keeps what it was told of each tab being active. */
    val tabActive: MutableMap<String, Boolean> = ConcurrentHashMap()

    override fun updateTabActiveState(extensionId: String, tabId: String?, active: Boolean) {
        if (tabId != null) tabActive[tabId] = active
    }

    override fun getMetadata() = metadata

    override fun isAllowedInPrivateBrowsing() = allowedInPrivateBrowsing
}

/**
 * GeckoView's content blocking: the URL classifier's lists of hosts, one per type of tracker (0-7,
 * as TYPES names them), which it takes from the prefs file gecko_url_classifier; what it blocked, per
 * type and day. Nothing in the app adds a site where it is off, so there are no exceptions to remove.
 */
class ContentBlocking(context: Context) : TrackingProtectionExceptionStorage {
    private val lists = context.getSharedPreferences("gecko_url_classifier", Context.MODE_PRIVATE)
    val counts = ConcurrentHashMap<Pair<Int, String>, Long>()

    @Volatile
    var earliest: Long? = null
        private set

    /** Counts a load of a URL whose host is on a list as blocked (nothing is fetched to block). */
    fun check(url: String) {
        val host = Uri.parse(url).host ?: return
        val now = System.currentTimeMillis()
        TYPES.forEachIndexed { type, list ->
            if (lists.getStringSet(list, emptySet())!!.contains(host)) {
                counts.merge(type to LocalDate.now().toString(), 1L, Long::plus)
                if (earliest == null) earliest = now
            }
        }
    }

    override fun removeAll(onRemove: () -> Unit) = ThreadUtils.runOnUiThread(onRemove)

    companion object {
        val TYPES = listOf(
            "other_cookies", "trackers", "tracking_cookies", "cryptominers", "fingerprinters", "social",
            "suspicious_fingerprinters", "bounce_trackers",
        )
    }
}

class GeckoEngineSession(
    val private: Boolean = false,
    val contextId: String? = null,
    private val contentBlocking: ContentBlocking? = null,
) : EngineSession(), MediaSession.Delegate {
    val settings: Settings = DefaultSettings()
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
        // GeckoView reports a load on the UI thread after it was asked for.
        android.os.Handler(android.os.Looper.getMainLooper()).post { synchronized(this) { show(url, VisitType.LINK) } }
    }

    @Synchronized
    override fun goBack() {
        if (index > 0) show(history[--index].uri, VisitType.LINK)
    }

    /** GeckoView's session of this one: the engine stand-in plays both. */
    val geckoSession: GeckoEngineSession get() = this

    /** Forgets the back and forward history: only the shown page stays. */
    @Synchronized
    fun purgeHistory() {
        val shown = history.getOrNull(index) ?: return
        history.retainAll(listOf(shown))
        index = 0
        notifyObservers {
            onNavigationStateChange(false, false)
            onHistoryStateChanged(history.toList(), index)
        }
    }

    /** Tells the observers whether the page holds form data that the user entered: the stand-in's pages hold none. */
    fun checkForFormData(adjustPriority: Boolean) = notifyObservers { onCheckForFormData(false, adjustPriority) }

    override fun onPlay(session: MediaSession) = notifyObservers { onMediaPlaybackStateChanged(PlaybackState.PLAYING) }

    override fun onPause(session: MediaSession) = notifyObservers { onMediaPlaybackStateChanged(PlaybackState.PAUSED) }

    override fun onStop(session: MediaSession) = notifyObservers { onMediaPlaybackStateChanged(PlaybackState.STOPPED) }

    private fun show(url: String, visitType: VisitType) {
        val uri = Uri.parse(url)
        contentBlocking?.check(url)
        notifyObservers {
            onLoadingStateChange(true)
            onProgress(0)
            onLocationChange(url, false)
            onSecurityChange(uri.scheme == "https", uri.host, null)
            onNavigationStateChange(index > 0, index < history.size - 1)
            onHistoryStateChanged(history.toList(), index)
            onTitleChange(url)
            GeckoEngine.webAppManifests[url]?.let { WebAppManifestParser().parse(it) }?.let { onWebAppManifestLoaded(it) }
            onProgress(100)
            onLoadingStateChange(false)
        }
        // A media document (a URL of an audio or video file) plays its media at once.
        val mime = java.net.URLConnection.guessContentTypeFromName(uri.path ?: "")
        if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/"))) {
            val media = MediaSession(this)
            notifyObservers { onMediaActivated(GeckoMediaSessionController(media)) }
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
class GeckoEngineView(context: Context, attrs: AttributeSet?) : View(context, attrs), EngineView {
    var session: EngineSession? = null
        private set
    var selectionActionDelegate: SelectionActionDelegate? = null
    var toolbarMaxHeight = 0
        private set
    var clipping = 0
        private set

    fun render(session: EngineSession) {
        this.session = session
    }

    fun release() {
        session = null
    }

    override fun setDynamicToolbarMaxHeight(height: Int) {
        toolbarMaxHeight = height
    }

    override fun setVerticalClipping(clippingHeight: Int) {
        clipping = clippingHeight
    }
}
