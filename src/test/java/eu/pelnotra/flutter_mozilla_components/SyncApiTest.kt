/*
 * Drives the plugin's sync API the way Dart would: each call goes over the DartSide message
 * channel to a GeckoSyncApi handler, and the test checks the decoded reply. Before each test a
 * profile is entered and the shared components are cleared, so the activity built in setup creates
 * new ones for that profile. The profile is left after each test. The single test covers sign-in,
 * listing devices, a sync, sending and receiving tabs, and renaming, in that order. The order
 * matters because each step relies on the account state that the step before it left on FxaServer.
 */
package eu.pelnotra.flutter_mozilla_components

import android.net.Uri
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncAccountInfo
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncDevice
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncDeviceTabs
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncIncomingTab
import kotlinx.coroutines.runBlocking
import mozilla.appservices.fxaclient.FxaServer
import mozilla.appservices.fxaclient.SentTab
import mozilla.appservices.fxaclient.ServerDevice
import mozilla.appservices.remotetabs.RemoteTabRecord
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.service.fxa.FxaAuthData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sync API on a committed profile's account, through the plugin. */
@RunWith(RobolectricTestRunner::class)
class SyncApiTest {
    /**
     * Sender for the Dart executor of the engine that belongs to the activity built before each
     * test.
     */
    private lateinit var dart: DartSide

    @Before
    fun start() {
        // The profile is entered and the components are reset before the activity is built, so
        // whatever the activity sets up sees p1 and none of the components from an earlier test.
        ActiveProfile.enter("p1", "profiles/p1")
        GlobalComponents._components = null
        dart = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor) { }
    }

    @After
    fun leave() {
        // Leaves the profile so that later tests start with no profile active.
        ActiveProfile.enter(null, null)
    }

    /**
     * Sends one pigeon call and unwraps its reply. A one-element list holds the result, while a
     * longer reply is an error; the assertion then fails and its message shows the error.
     */
    private fun call(method: String, vararg args: Any?): Any? {
        // A method with no arguments sends null as its message rather than an empty list.
        val reply = dart.send("dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.$method", if (args.isEmpty()) null else args.toList()) as List<*>
        assertEquals("no error: $reply", 1, reply.size)
        return reply[0]
    }

    @Test
    fun signedInDeviceListsDevicesSendsReceivesTabsAndIsRenamed() {
        assertFalse((call("getAccountInfo") as SyncAccountInfo).authenticated)
        call("beginAuthentication")
        // The user signs in on the page that opened in the selected tab.
        val components = GlobalComponents.requireComponents
        // The URL of the sign-in page carries the state value. FxaServer.signIn returns a code for
        // that state, and passing both to finishAuthentication completes the flow that
        // beginAuthentication started.
        val state = Uri.parse(components.core.store.state.selectedTab!!.content.url).getQueryParameter("state")!!
        val code = FxaServer.signIn(state, "ada@example.org", "Ada")
        // finishAuthentication is a suspending function, so runBlocking waits for it on the test
        // thread.
        runBlocking { components.backgroundServices.accountManager.finishAuthentication(FxaAuthData(code, state)) }
        val info = call("getAccountInfo") as SyncAccountInfo
        assertEquals(listOf(true, "ada@example.org"), listOf(info.authenticated, info.email))

        val account = FxaServer.accounts.getValue("ada@example.org")
        // Adds a second device that has one open tab on the server side.
        account.devices += ServerDevice("laptop", "Laptop", true).apply { tabs += RemoteTabRecord("News", listOf("https://example.org/news"), null, 0, false) }
        @Suppress("UNCHECKED_CAST")
        val devices = call("getDevices") as List<SyncDevice>
        // The checks below show the server list holding the current device at index 0 and the
        // laptop at index 1, while getDevices returns the laptop first. The current device's id is
        // read from the reply because the test never sets it.
        assertEquals(listOf("laptop" to false, devices[1].deviceId to true), devices.map { it.deviceId to it.isCurrentDevice })
        // syncNow fetches the laptop's tab record. getSyncedTabs then returns that tab as a
        // title/url map under the device's id and name.
        call("syncNow")
        val news = mapOf("title" to "News", "url" to "https://example.org/news")
        assertEquals(listOf(SyncDeviceTabs("laptop", listOf(news), "Laptop")), call("getSyncedTabs"))

        // Sending to a known device id returns true and queues a command on that device. An id
        // that no device has ('phone') returns false and queues nothing, so exactly one url
        // reaches the laptop.
        assertEquals(true, call("sendTabToDevice", "laptop", "Recipe", "https://example.org/recipe", false))
        assertEquals(false, call("sendTabToDevice", "phone", "Recipe", "https://example.org/recipe", false))
        assertEquals(listOf("https://example.org/recipe"), account.devices[1].commands.map { it.url })

        // A tab sent from the laptop goes into the current device's command queue.
        // pollDeviceCommands picks it up, and drainIncomingTabs hands it out once with the
        // sender's id and name; the second drain comes back empty.
        account.devices[0].commands += SentTab("laptop", "Article", "https://example.org/article", false)
        call("pollDeviceCommands")
        assertEquals(listOf(SyncIncomingTab("Article", "https://example.org/article", "laptop", "Laptop")), call("drainIncomingTabs"))
        assertEquals(emptyList<Any>(), call("drainIncomingTabs"))

        // Renaming returns true, and getDeviceName reads the new name back.
        assertEquals(true, call("setDeviceName", "Ada's phone"))
        assertEquals("Ada's phone", call("getDeviceName"))
    }
}
