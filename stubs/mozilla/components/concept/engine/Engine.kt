// Stand-in for mozilla android-components concept-engine (no registry serves it): the engine, its
// sessions with their observers, views, settings and hit results, as the project's code calls them.
package mozilla.components.concept.engine

import android.content.Context
import android.util.AttributeSet
import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController
import mozilla.components.concept.engine.mediasession.MediaSession
import mozilla.components.concept.engine.history.HistoryItem
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.webextension.WebExtension
import mozilla.components.concept.engine.webextension.WebExtensionDelegate

interface Engine {
    fun createSession(private: Boolean = false, contextId: String? = null): EngineSession
    fun createView(context: Context, attrs: AttributeSet?): EngineView

    /** Installs the web extension packaged at url. */
    fun installWebExtension(url: String, onSuccess: (WebExtension) -> Unit, onError: (Throwable) -> Unit)

    fun listInstalledWebExtensions(onSuccess: (List<WebExtension>) -> Unit, onError: (Throwable) -> Unit)

    /** Gives the extension as changed: allowed or not in private browsing. */
    fun setAllowedInPrivateBrowsing(
        extension: WebExtension,
        allowed: Boolean,
        onSuccess: (WebExtension) -> Unit,
        onError: (Throwable) -> Unit,
    )

    fun registerWebExtensionDelegate(delegate: WebExtensionDelegate)

    /** Starts the engine's runtime ahead of its first use. */
    fun warmUp()

    /** Asks [delegate] for the pages' push subscriptions; the handler takes their push messages. */
    fun registerWebPushDelegate(delegate: mozilla.components.concept.engine.webpush.WebPushDelegate): mozilla.components.concept.engine.webpush.WebPushHandler

    /** Deletes the given kinds of browsing data (of one host, or of all), then reports how it went. */
    fun clearData(data: BrowsingData, host: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    /** The sites where tracking protection is off. */
    val trackingProtectionExceptionStore: TrackingProtectionExceptionStorage

    /** The time (ms) of the earliest thing that tracking protection blocked, or null when none was. */
    fun fetchEarliestTrackingRecord(onResult: (Long?) -> Unit)

    /** How often tracking protection blocked each type of thing (ids 0-7) on each day. */
    fun fetchTrackingEvents(onResult: (List<TrackingEvent>) -> Unit)

    /** Kinds of browsing data, as flag bits. */
    class BrowsingData internal constructor(val types: Int) {
        companion object {
            const val COOKIES = 1 shl 0
            const val ALL_CACHES = 1 shl 2
            const val DOM_STORAGES = 1 shl 4

            fun select(vararg types: Int) = BrowsingData(types.fold(0) { acc, type -> acc or type })
        }
    }
}

/** What tracking protection blocked of one type (0-7) on one day (yyyy-MM-dd), and how often. */
data class TrackingEvent(val type: Int, val day: String, val count: Long)

interface TrackingProtectionExceptionStorage {
    fun removeAll(onRemove: () -> Unit)
}

interface EngineView {
    /** The height that the dynamic toolbar may take at the most, in pixels. */
    fun setDynamicToolbarMaxHeight(height: Int)
    /** How far, in pixels, the page is clipped at the bottom. */
    fun setVerticalClipping(clippingHeight: Int)
}

open class Settings {
    open var historyTrackingDelegate: HistoryTrackingDelegate? = null
}

class DefaultSettings(override var historyTrackingDelegate: HistoryTrackingDelegate? = null) : Settings()

abstract class EngineSession {
    private val observers = java.util.concurrent.CopyOnWriteArrayList<Observer>()

    /** The engine's callbacks about one session; every one does nothing unless overridden. */
    interface Observer {
        fun onLocationChange(url: String, hasUserGesture: Boolean) = Unit
        fun onTitleChange(title: String) = Unit
        fun onProgress(progress: Int) = Unit
        fun onLoadingStateChange(loading: Boolean) = Unit
        fun onNavigationStateChange(canGoBack: Boolean?, canGoForward: Boolean?) = Unit
        fun onSecurityChange(secure: Boolean, host: String?, issuer: String?) = Unit
        fun onHistoryStateChanged(historyList: List<HistoryItem>, currentIndex: Int) = Unit
        fun onWebAppManifestLoaded(manifest: WebAppManifest) = Unit
        fun onMediaActivated(controller: GeckoMediaSessionController) = Unit
        fun onMediaPlaybackStateChanged(playbackState: MediaSession.PlaybackState) = Unit
        fun onCheckForFormData(containsFormData: Boolean, adjustPriority: Boolean) = Unit
    }

    class LoadUrlFlags internal constructor(val value: Int) {
        companion object {
            fun none() = LoadUrlFlags(0)
            fun select(vararg types: Int) = LoadUrlFlags(types.fold(0) { acc, type -> acc or type })
        }

        override fun equals(other: Any?) = other is LoadUrlFlags && other.value == value
        override fun hashCode() = value
    }

    fun register(observer: Observer) {
        observers.add(observer)
    }

    protected fun notifyObservers(block: Observer.() -> Unit) {
        observers.forEach { it.block() }
    }

    abstract fun loadUrl(
        url: String,
        parent: EngineSession? = null,
        flags: LoadUrlFlags = LoadUrlFlags.none(),
        additionalHeaders: Map<String, String>? = null,
    )

    abstract fun goBack()

    open fun close() {
        observers.clear()
    }
}

sealed class HitResult(open val src: String) {
    data class UNKNOWN(override val src: String, val linkText: String? = null) : HitResult(src)
    data class IMAGE(override val src: String, val title: String? = null) : HitResult(src)
    data class IMAGE_SRC(override val src: String, val uri: String) : HitResult(src)
    data class VIDEO(override val src: String, val title: String? = null) : HitResult(src)
    data class AUDIO(override val src: String, val title: String? = null) : HitResult(src)
    data class PHONE(override val src: String) : HitResult(src)
    data class EMAIL(override val src: String) : HitResult(src)
    data class GEO(override val src: String) : HitResult(src)
}
