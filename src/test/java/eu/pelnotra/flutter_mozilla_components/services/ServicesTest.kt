/*
 * Runs the plugin's Android services inside Robolectric against real components: the custom tabs
 * service, downloads, the media session and the private tabs notification. A local HTTP server on
 * a free loopback port serves one small text file and an asset links file that names this app's
 * package, so the download and the origin checks have something to fetch. Each test starts from
 * new components and a new activity. Tabs are opened by sending addTab through DartSide, and each
 * service the app asks the system to start is built and started by hand. Much of the work finishes
 * away from the test thread, so results are polled with await, which runs the main looper between
 * checks.
 */
package eu.pelnotra.flutter_mozilla_components.services

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService as BrowserCustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import com.sun.net.httpserver.HttpServer
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.selector.privateTabs
import mozilla.components.browser.state.state.DownloadState
import mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService
import org.junit.After
import org.mozilla.gecko.GeckoThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * The Robolectric application, used for package data, shadows and the download folder.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var dart: DartSide
    /**
     * A getter, so each use sees the store of the components that are current at that moment,
     * since start replaces them.
     */
    private val store get() = GlobalComponents.requireComponents.core.store
    /**
     * Port 0 lets the system choose a free port, which is read back later from server.address. The
     * server starts when the test instance is created and is stopped after each test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The length 5 in the headers matches the five bytes of the body written next, and the
        // headers have to be sent before the body.
        createContext("/files/notes.txt") { it.sendResponseHeaders(200, 5); it.responseBody.use { out -> out.write("hello".toByteArray()) } }
        createContext("/.well-known/assetlinks.json") {
            // The statement grants use_as_origin to an android_app target with this app's package.
            // That grant is what the relationship check reads for the server's origin.
            val links = """[{"relation": ["delegate_permission/common.use_as_origin"], "target": {"namespace": "android_app", "package_name": "${app.packageName}"}}]""".toByteArray()
            it.sendResponseHeaders(200, links.size.toLong())
            it.responseBody.use { out -> out.write(links) }
        }
        start()
    }

    @Before
    fun start() {
        // Clearing the components before the activity is built makes it create a new set, so no
        // state carries over from one test to the next.
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    @After
    fun stop() = server.stop(0)

    private fun addTab(url: String, private: Boolean = false) {
        dart.send(TABS, listOf(AddTabParams(url, true, null, null, null, null, private, null, null)))
        // Idling lets the tab reach the store before the caller reads it.
        idle()
    }

    /**
     * Advances the main looper by 100 ms and runs everything that falls due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Polls value until it returns non-null, running the main looper between tries and sleeping 10
     * ms. After 20 seconds it fails with an error that names what it was waiting for. A non-null
     * false would also end the wait, so callers turn booleans into null with takeIf.
     */
    private fun <T> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no $what")
    }

    /** Starts the service that the app last asked the system to start, as the system does. */
    private fun <T : Service> startRequested(type: Class<T>) =
        shadowOf(app).nextStartedService.let { intent ->
            assertEquals(type.name, intent.component!!.className)
            // startCommand(0, 1) passes flags 0 and start id 1. Later commands on the same
            // controller use start ids 2 and 3.
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }

    @Test
    fun customTabsBoundAndWarmedUp() {
        // The intent carries the custom tabs service action. Resolving it within this package
        // finds the service's component info.
        val intent = Intent("android.support.customtabs.action.CustomTabsService").setPackage(app.packageName)
        val info = app.packageManager.resolveService(intent, 0)!!.serviceInfo
        // Robolectric does not bind services on its own. The service's binder is therefore
        // registered for its component name, and bindCustomTabsService then connects to it.
        val binder = Robolectric.buildService(CustomTabsService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(info.packageName, info.name), binder)
        var client: CustomTabsClient? = null
        CustomTabsClient.bindCustomTabsService(app, info.packageName, object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, connected: CustomTabsClient) {
                client = connected
            }
            override fun onServiceDisconnected(name: ComponentName) = Unit
        })
        // The connection callback arrives through the main looper, so await runs the looper until
        // a client is set.
        val connected = await("connection") { client }
        // Resetting Gecko's state to INITIAL lets the next assertion show that warmup by itself
        // brings Gecko to RUNNING.
        GeckoThread.state = GeckoThread.State.INITIAL
        assertTrue(connected.warmup(0))
        assertTrue(GeckoThread.isStateAtLeast(GeckoThread.State.RUNNING))
        val results = mutableSetOf<Pair<String, Boolean>>()
        // The callback records each result as a pair of origin and verdict. A set is used so that
        // the order in which the two checks finish does not matter.
        val session = connected.newSession(object : CustomTabsCallback() {
            override fun onRelationshipValidationResult(relation: Int, requestedOrigin: Uri, result: Boolean, extras: Bundle?) {
                results += requestedOrigin.toString() to result
            }
        })!!
        // The server's asset links let the app use its origin; an origin without any does not.
        val origin = "http://127.0.0.1:${server.address.port}"
        for (checked in listOf(origin, "http://127.0.0.1:1")) {
            // A true return only means the request was accepted. The verdicts arrive later through
            // the callback.
            assertTrue(session.validateRelationship(BrowserCustomTabsService.RELATION_USE_AS_ORIGIN, Uri.parse(checked), null))
        }
        // await ends once both results have arrived.
        assertEquals(setOf(origin to true, "http://127.0.0.1:1" to false), await("validations") { results.takeIf { it.size == 2 } })
    }

    @Test
    fun downloadFetchedIntoTheFolder() {
        val url = "http://127.0.0.1:${server.address.port}/files/notes.txt"
        // Adding a download to the store makes the app request the download service, which
        // startRequested then starts.
        store.dispatch(DownloadAction.AddDownloadAction(DownloadState(url, id = "d1")))
        val service = startRequested(DownloadService::class.java)
        // Waits for the store to mark d1 as completed. By then the file name is set, and the file
        // in downloadFolderPath holds the five bytes the server sent.
        val done = await("finished download") { store.state.downloads["d1"]?.takeIf { it.status == DownloadState.Status.COMPLETED } }
        assertEquals("hello", File(downloadFolderPath(app), done.fileName!!).readText())
        assertEquals(5L, done.currentBytesCopied)
        // The service stopping itself is awaited separately, because the stop can come after the
        // completion reaches the store.
        await("stop") { shadowOf(service.get()).isStoppedBySelf.takeIf { it } }
    }

    @Test
    fun missingDownloadFailsAndNoComponentsStop() {
        val url = "http://127.0.0.1:${server.address.port}/files/missing.txt"
        store.dispatch(DownloadAction.AddDownloadAction(DownloadState(url, id = "d2")))
        startRequested(DownloadService::class.java)
        // The server has no handler for this path, so the request fails and the store marks d2 as
        // FAILED.
        await("failed download") { store.state.downloads["d2"]?.takeIf { it.status == DownloadState.Status.FAILED } }

        // With the components cleared, a new download service returns START_NOT_STICKY and stops
        // itself at once.
        GlobalComponents._components = null
        val service = Robolectric.buildService(DownloadService::class.java, Intent()).create()
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(Intent(), 0, 1))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun playThenPauseReachTheMediaSession() {
        addTab("https://example.org/media/clip.ogg")
        // The lambda reads the tab's playback state again after each command.
        val state = { store.state.tabs.single().mediaSessionState?.playbackState }
        assertEquals(PlaybackState.PLAYING, state())
        val service = startRequested(MediaSessionService::class.java)
        // The PAUSE and PLAY intents go to the service controller that is already running, with
        // start ids following the first start.
        service.withIntent(Intent("mozac.feature.mediasession.service.PAUSE")).startCommand(0, 2)
        assertEquals(PlaybackState.PAUSED, state())
        service.withIntent(Intent("mozac.feature.mediasession.service.PLAY")).startCommand(0, 3)
        assertEquals(PlaybackState.PLAYING, state())
        // After idling, the foreground notification offers one action, titled PAUSE, which fits
        // the playing state after PLAY.
        idle()
        assertEquals("PAUSE", shadowOf(service.get()).lastForegroundNotification.actions.single().title)
    }

    @Test
    fun privateTabStartsTheNotificationAndEraseRemovesIt() {
        addTab("https://example.org/a")
        addTab("https://example.org/private", private = true)
        // The private tab makes the app ask for the private tabs notification service.
        val service = startRequested(PrivateTabsNotificationService::class.java)
        // Beside web push's notice that no distributor is installed.
        assertEquals(1, shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.count { it.channelId != "unifiedpush" })
        // The erase action closes only the private tabs and keeps the normal one, and the service
        // then stops itself.
        service.withIntent(Intent(AbstractPrivateNotificationService.ACTION_ERASE)).startCommand(0, 2)
        idle()
        assertEquals(emptyList<Any>(), store.state.privateTabs)
        assertEquals(listOf("https://example.org/a"), store.state.tabs.map { it.content.url })
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    private companion object {
        /**
         * Pigeon channel of the tabs API's addTab call.
         */
        const val TABS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi.addTab"
    }
}
