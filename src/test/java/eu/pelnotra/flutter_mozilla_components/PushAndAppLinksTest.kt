/*
 * Tests web push through a UnifiedPush distributor and app-link decisions, sending Pigeon messages
 * the way Dart would. start() puts the process back into a fresh state: it drops the components,
 * puts the Gecko thread back to INITIAL and clears the cached policy stores and runtime. It can be
 * called again in the middle of a test to act as a restart, so anything that survives must have
 * come from storage. The push tests follow a message from AutoPushServer to the engine, including
 * a message that arrives before the engine runs. The app-link tests install fake apps with view
 * intent filters, store a policy and then check the decision for given URLs, contexts and
 * subframes.
 */
package eu.pelnotra.flutter_mozilla_components

import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.example.HostExample.installApp
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkPolicyStores
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkRuntime
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkContextOverride
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkDecision
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkPolicyMode
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkPolicySnapshot
import eu.pelnotra.flutter_mozilla_components.pigeons.ProtectedTargetPattern
import eu.pelnotra.flutter_mozilla_components.push.DistributorInfo
import eu.pelnotra.flutter_mozilla_components.push.DistributorStatus
import eu.pelnotra.flutter_mozilla_components.push.PushStatus
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.support.utils.BrowsersCache
import org.ironfoxoss.unifiedpush.AutoPushServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.gecko.GeckoThread
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Web push and app links, through the plugin. */
@RunWith(RobolectricTestRunner::class)
class PushAndAppLinksTest {
    private lateinit var dart: DartSide

    /** Starts the app in a new process: no engine runs yet, and no policy store or runtime is kept. */
    @Before
    fun start() {
        // Without these resets the engine state and the policy from an earlier test, or from
        // before a restart, would stay in memory, and a restart would not have to read anything
        // back.
        GlobalComponents._components = null
        GeckoThread.state = GeckoThread.State.INITIAL
        AppLinkPolicyStores.stores.clear()
        AppLinkRuntime.holder = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    /**
     * Returns the raw reply list, which lets a test look at an error reply.
     */
    private fun send(api: String, method: String, vararg args: Any?) =
        dart.send("dev.flutter.pigeon.flutter_mozilla_components.$api.$method", if (args.isEmpty()) null else args.toList()) as List<*>

    /**
     * Fails unless the reply is a success of one element, and returns that value.
     */
    private fun call(api: String, method: String, vararg args: Any?): Any? = send(api, method, *args).also { assertEquals("no error: $it", 1, it.size) }[0]

    /**
     * Polls every 10 ms for up to 5 s, running queued work, then asserts the condition, so a
     * timeout fails the test.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            DartSide.idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Read on every use, because start() replaces the components and their engine.
     */
    private val engine get() = GlobalComponents.requireComponents.core.engine as GeckoEngine

    @Test
    fun aChosenDistributorCarriesAMessageToTheEngineAndOutlivesCloseAndRestore() {
        // No app answers the distributor REGISTER intent yet.
        assertEquals(DistributorStatus.UNAVAILABLE, (call(PUSH, "getStatus") as PushStatus).status)
        installApp(DISTRIBUTOR, "Distributor", IntentFilter("org.unifiedpush.android.distributor.REGISTER"), true)
        call(PUSH, "setDistributor", DISTRIBUTOR)
        // Starts the engine before subscribing. The next test instead leaves the engine stopped.
        engine.warmUp()

        var endpoint: String? = null
        // The assertions that follow use endpoint!!, so the subscription callback has to run
        // before subscribePush returns.
        engine.subscribePush(SCOPE, null) { endpoint = it?.endpoint }
        // send() returns true only when the endpoint is registered and the message was accepted.
        assertTrue(AutoPushServer.send(endpoint!!, "news".toByteArray()))
        await { engine.pushMessages.isNotEmpty() }
        assertEquals(SCOPE to "news", engine.pushMessages.single().let { it.first to String(it.second!!) })

        call(PUSH, "close")
        // Closing unregisters the endpoint, so a later send is refused.
        assertFalse("no endpoint after close", AutoPushServer.send(endpoint!!, "late".toByteArray()))
        call(PUSH, "restore")
        // READY with the chosen distributor, the one installed distributor listed, and no value in
        // the last field.
        val ready = PushStatus(DistributorStatus.READY, DISTRIBUTOR, listOf(DistributorInfo(DISTRIBUTOR, "Distributor")), null)
        assertEquals(ready, call(PUSH, "getStatus"))
        // The same status is also pushed to Dart, and the last onStatusChanged message carries it
        // as its first argument.
        assertEquals(ready, dart.received("dev.flutter.pigeon.flutter_mozilla_components.GeckoPushEvents.onStatusChanged").last().let { (it as List<*>)[0] })
    }

    @Test
    fun aMessageThatComesBeforeTheEngineRunsIsKeptUntilTheWorkerStartsIt() {
        installApp(DISTRIBUTOR, "Distributor", IntentFilter("org.unifiedpush.android.distributor.REGISTER"), true)
        call(PUSH, "setDistributor", DISTRIBUTOR)
        var endpoint: String? = null
        engine.subscribePush(SCOPE, null) { endpoint = it?.endpoint }
        assertFalse(GeckoThread.isStateAtLeast(GeckoThread.State.RUNNING))

        AutoPushServer.send(endpoint!!, "kept".toByteArray())
        await { engine.pushMessages.isNotEmpty() }
        // Delivering the message started the engine.
        assertTrue("the worker started the engine", GeckoThread.isStateAtLeast(GeckoThread.State.RUNNING))
        // The pending-message preferences end up empty, so the held message is removed once the
        // engine gets it.
        assertEquals(emptyMap<String, Any>(), RuntimeEnvironment.getApplication().getSharedPreferences("pelnotra_push_messages", 0).all)
    }

    @Test
    fun withoutADistributorTheChoiceIsRefusedAndTheUserIsTold() {
        // No app registers for REGISTER, so choosing one gives an IllegalArgumentException reply
        // and the status stays UNAVAILABLE.
        val reply = send(PUSH, "setDistributor", DISTRIBUTOR)
        assertEquals("IllegalArgumentException", reply[0])
        assertEquals(DistributorStatus.UNAVAILABLE, (call(PUSH, "getStatus") as PushStatus).status)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // The refusal is also shown as a notification on the "unifiedpush" channel, which may be
        // posted after the reply, so it is awaited.
        await { notifications.allNotifications.any { it.channelId == "unifiedpush" } }
    }

    /**
     * Installs an app that handles browsable VIEW intents for one scheme, limited to one host when
     * a host is given.
     */
    private fun installLinkApp(name: String, scheme: String, host: String?) = installApp(name, name, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        addDataScheme(scheme)
        host?.let { addDataAuthority(it, null) }
    }, false)

    /**
     * Arguments are positional: URL, context id, then whether the link comes from a subframe.
     */
    private fun decide(url: String, contextId: String? = null, subframe: Boolean = false) = call(LINKS, "decide", url, contextId, subframe)

    @Test
    fun aStoredPolicyDecidesALinkByRuleByGlobalModeAndInAProtectedContext() {
        installLinkApp("com.example.maps", "https", "maps.example")
        installLinkApp("com.example.mail", "mailto", null)
        // Global mode NEVER, plus the maps.example rule to ALWAYS that policy() always adds, and
        // "work" as a protected context.
        call(LINKS, "setPolicy", policy(AppLinkPolicyMode.NEVER, protectedContexts = listOf("work")))

        // The host rule beats the global mode and the link opens in the app.
        assertEquals(AppLinkDecision.OPEN, decide("https://maps.example/place"))
        // No rule covers mailto, so the global NEVER keeps it in the browser.
        assertEquals(AppLinkDecision.STAY, decide("mailto:someone@example.org"))
        // In a protected context the same link that opened above gives ASK.
        assertEquals(AppLinkDecision.ASK, decide("https://maps.example/place", "work"))
    }

    @Test
    fun schemesStrictContextsWalletsAndProtectedTargetsAfterARestart() {
        installLinkApp("com.example.maps", "https", "maps.example")
        installLinkApp("com.example.wallet", "openid4vp", null)
        installLinkApp("com.example.teams", "msteams", null)
        // Another browser opens every web link, yet a link that only it opens stays.
        installApp("com.example.browser", "Browser", IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        }, false)
        // Empties the cached list of browsers so the browser installed above is seen.
        BrowsersCache.cachedBrowsers = null
        call(LINKS, "setPolicy", policy(AppLinkPolicyMode.ALWAYS, strictContexts = listOf("bank"),
            patterns = listOf(ProtectedTargetPattern("https", "example", true, 443L))))
        // Restart: the decisions below come from the stored policy only.
        start()

        assertEquals(AppLinkDecision.ASK, decide("https://maps.example/place"))
        // The same link from a subframe stays in the browser.
        assertEquals(AppLinkDecision.STAY, decide("https://maps.example/place", subframe = true))
        // The "kids" context override sets NEVER, so the link stays.
        assertEquals(AppLinkDecision.STAY, decide("https://maps.example/place", "kids"))
        assertEquals(AppLinkDecision.OPEN, decide("msteams://meeting/1", subframe = true))
        // "bank" is a strict context, so the app link stays in the browser there.
        assertEquals(AppLinkDecision.STAY, decide("msteams://meeting/1", "bank"))
        // The wallet link still opens in the strict "bank" context.
        assertEquals(AppLinkDecision.OPEN, decide("openid4vp://?request=1", "bank"))
        assertEquals(AppLinkDecision.STAY, decide("javascript:void(0)"))
        // Only the other browser handles this URL, so it stays.
        assertEquals(AppLinkDecision.STAY, decide("https://example.org/"))
    }

    @Test
    fun aDamagedStoredPolicyGivesWayToTheSafeDefault() {
        installLinkApp("com.example.maps", "https", "maps.example")
        call(LINKS, "setPolicy", policy(AppLinkPolicyMode.ALWAYS))
        // Writes an unreadable snapshot over the stored policy, so after the restart the store
        // cannot parse it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_link_policy", 0).edit().putString("snapshot", "{").commit()
        start()

        // With the stored ALWAYS lost, the same maps link that would open gives ASK.
        assertEquals(AppLinkDecision.ASK, decide("https://maps.example/place"))
    }

    /**
     * Every policy holds the maps.example rule set to ALWAYS and a "kids" override set to NEVER.
     * The booleans are passed as they stand.
     */
    private fun policy(
        mode: AppLinkPolicyMode,
        protectedContexts: List<String> = emptyList(),
        strictContexts: List<String> = emptyList(),
        patterns: List<ProtectedTargetPattern> = emptyList(),
    ) = AppLinkPolicySnapshot(
        mode, mapOf("maps.example" to AppLinkPolicyMode.ALWAYS), false, false, protectedContexts, strictContexts, patterns, true, false,
        mapOf("kids" to AppLinkContextOverride(AppLinkPolicyMode.NEVER, emptyMap())),
    )

    private companion object {
        const val PUSH = "GeckoPushApi"
        const val LINKS = "GeckoAppLinksApi"
        const val DISTRIBUTOR = "org.example.distributor"
        const val SCOPE = "https://news.example/"
    }
}
