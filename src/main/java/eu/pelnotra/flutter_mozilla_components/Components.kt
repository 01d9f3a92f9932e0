package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoAddonEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoHistoryEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoStateEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewController
import eu.pelnotra.flutter_mozilla_components.feature.ProxyRouting
import eu.pelnotra.flutter_mozilla_components.history.HistoryExclusions
import eu.pelnotra.flutter_mozilla_components.middleware.OrderedRecentlyClosedStorage
import eu.pelnotra.flutter_mozilla_components.middleware.RecentlyClosedFilterMiddleware
import eu.pelnotra.flutter_mozilla_components.middleware.SandboxCaptureMiddleware
import eu.pelnotra.flutter_mozilla_components.middleware.WebExtensionActiveTabMiddleware
import eu.pelnotra.flutter_mozilla_components.push.Push
import eu.pelnotra.flutter_mozilla_components.services.DownloadService
import eu.pelnotra.flutter_mozilla_components.services.MediaSessionService
import eu.pelnotra.flutter_mozilla_components.services.PrivateTabsNotificationService
import io.flutter.plugin.common.BinaryMessenger
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.state.store.UndoMiddleware
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.selection.SelectionActionDelegate
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.feature.addons.AddonManager
import mozilla.components.feature.addons.update.DefaultAddonUpdater
import mozilla.components.concept.fetch.Client
import mozilla.components.feature.downloads.DefaultFileSizeFormatter
import mozilla.components.feature.downloads.DownloadEstimator
import mozilla.components.feature.downloads.DownloadMiddleware
import mozilla.components.feature.media.MediaSessionFeature
import mozilla.components.feature.privatemode.notification.PrivateNotificationFeature
import mozilla.components.feature.recentlyclosed.FlutterEventMiddleware
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage
import mozilla.components.feature.recentlyclosed.HistoryDelegateBindingMiddleware
import mozilla.components.feature.recentlyclosed.RecentlyClosedMiddleware
import mozilla.components.feature.recentlyclosed.RecentlyClosedTabsStorage
import mozilla.components.lib.state.Middleware
import mozilla.components.support.webextensions.WebExtensionSupport
import mozilla.components.support.base.android.NotificationsDelegate

/** The browser's parts: the engine and store, and the Flutter APIs that send to Dart. */
class Components(val context: Context, val binaryMessenger: BinaryMessenger) {
    val core = Core(context)
    val flutterEvents = GeckoStateEvents(binaryMessenger)
    val historyEvents = GeckoHistoryEvents(binaryMessenger)
    val addonEvents = GeckoAddonEvents(binaryMessenger)
    val readerViewController = ReaderViewController(binaryMessenger)
    val notificationsDelegate = NotificationsDelegate(NotificationManagerCompat.from(context))

    /** The download service's size texts and time estimates, made on first use. */
    @JvmField
    val `fileSizeFormatter$delegate` = lazy { DefaultFileSizeFormatter(context) }

    @JvmField
    val `downloadEstimator$delegate` = lazy { DownloadEstimator() }

    /** The app's context for the profile it runs in: the committed profile's, the app's own until start-up commits one. */
    val profileApplicationContext: ProfileContext
        get() = ActiveProfile.relativePath?.let { ProfileContext(context, it) } ?: ProfileContext(context, context)

    /** Web push of the profile that the app runs in; a restore after a close puts a new one here. */
    @Volatile
    var push = Push(this)

    /** The account and sync services of the profile that the app runs in, made on first use. */
    val backgroundServices by lazy { BackgroundServices(profileApplicationContext) }

    /** The browser fragment's engine view while it has one; the viewport API sizes it. */
    @JvmField
    @Volatile
    var mainBrowserEngineView: EngineView? = null

    /** The app's text selection actions that the engine view offers; none until they are set. */
    @JvmField
    var selectionAction: SelectionActionDelegate? = null
}

/** The engine and the store of the browser state, made on first use. */
class Core(private val context: Context) {
    val engine: Engine by lazy { GeckoEngine(context) }

    /** The recently closed tabs, in the app's files folder; its work runs in order on its own thread. */
    val recentlyClosedStorage by lazy { OrderedRecentlyClosedStorage(lazy { RecentlyClosedTabsStorage(context) }) }

    val recentlyClosedFilter = RecentlyClosedFilterMiddleware()

    val proxyRouting = ProxyRouting()
    /** The HTTP client that downloads are fetched with. */
    val client = Client()

    /** Each origin's site permissions, in the app's databases folder. */
    val permissionStorage by lazy { OnDiskSitePermissionsStorage(context) }

    /** Each tab's visits are recorded through the engine's history delegate, unless excluded. */
    val historyDelegate by lazy { PlacesHistoryStorage(context) }

    /** The tabs' thumbnails on disk. */
    val thumbnailStorage by lazy { ThumbnailStorage(context) }

    val store: BrowserStore by lazy {
        HistoryExclusions.watch(context.getSharedPreferences("history_exclusions", Context.MODE_PRIVATE))
        val flutterEvents = GlobalComponents.requireComponents.flutterEvents
        BrowserStore(
            middleware = listOf(
                HistoryDelegateBindingMiddleware(historyDelegate),
                Middleware { store, next, action -> recentlyClosedFilter(store, next, action) },
                RecentlyClosedMiddleware(lazyOf(recentlyClosedStorage), recentlyClosedStorage.scope),
                FlutterEventMiddleware(flutterEvents),
                SandboxCaptureMiddleware,
                WebExtensionActiveTabMiddleware,
                proxyRouting.middleware,
                DownloadMiddleware(context, DownloadService::class.java),
            ) + EngineMiddleware.create(engine) + UndoMiddleware(),
        ).also { store ->
            WebExtensionSupport.initialize(engine, store)
            // The services' features follow the store from its start: media that plays, private tabs.
            MediaSessionFeature(context, MediaSessionService::class.java, store).start()
            PrivateNotificationFeature(context, store, PrivateTabsNotificationService::class).start()
        }
    }

    /** The add-ons: the engine's installed web extensions. */
    val addonManager by lazy { AddonManager(store, engine) }

    val addonUpdater by lazy { DefaultAddonUpdater() }
}
