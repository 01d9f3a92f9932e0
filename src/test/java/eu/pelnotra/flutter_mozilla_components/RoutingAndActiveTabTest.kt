/*
 * Tests that proxy-routing demands reach Dart and that the active state of the selected tab
 * reaches web extensions. A routing snapshot states, for each context, which proxies are routed
 * and which are awaited. A tab added in such a context makes the plugin record a demand, which is
 * later handed to Dart through onRoutingDemand. Demands recorded directly through RoutingDemands
 * show that an old demand is dropped when the hand-over runs. The store getter is read again after
 * each start() because the components are rebuilt.
 */
package eu.pelnotra.flutter_mozilla_components

import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.feature.RoutingDemands
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingSnapshot
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingStatus
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoRoutingDemand
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.browser.engine.gecko.GeckoWebExtension
import mozilla.components.browser.state.action.WebExtensionAction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Each test starts from new components built by a fresh activity.
 */
@RunWith(RobolectricTestRunner::class)
class RoutingAndActiveTabTest {
    private lateinit var dart: DartSide
    private val store get() = GlobalComponents.requireComponents.core.store

    @Before
    fun start() {
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    /**
     * Only "work" has routed proxies: p1 and p2 map to true, p3 to false. The reply's first
     * element is the routing status.
     */
    private fun applySnapshot(generation: Long, awaiting: List<String>): Any? {
        val snapshot = GeckoProxyRoutingSnapshot(generation, emptyList(), mapOf("work" to mapOf("p1" to true, "p2" to true, "p3" to false)), emptyMap(), emptyMap(), emptyMap(), awaiting)
        return (dart.send("$ROUTING.applyRoutingSnapshot", listOf(snapshot)) as List<*>)[0]
    }

    private fun addTab(contextId: String) {
        dart.send("dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi.addTab", listOf(AddTabParams("https://example.org", true, null, null, contextId, null, false, null, null)))
    }

    @Test
    fun aLoadInAContextWithAwaitedProxiesHandsItsDemandToDart() {
        // The status echoes the generation that was applied, here 10.
        assertEquals(GeckoProxyRoutingStatus(false, 10L), applySnapshot(10, listOf("p1", "p3")))
        // An older snapshot is not taken.
        assertEquals(GeckoProxyRoutingStatus(false, 10L), applySnapshot(9, emptyList()))
        // "home" has no routed proxy, so only the "work" tab produces a demand.
        addTab("home")
        addTab("work")
        DartSide.idle()

        // p3 is awaited but not routed for "work"; p2 is routed but running.
        assertEquals(listOf(listOf(GeckoRoutingDemand("work", listOf("p1")))), dart.received(DEMANDS))
    }

    @Test
    fun aDemandTwoMinutesOldIsNotHandedOver() {
        // Recorded while the hand-over (on the main thread) does not run: it is stale when taken.
        RoutingDemands.record("work", listOf("p1"))
        // The shadow clock moves forward, so the first "work" demand is two minutes old when the
        // hand-over runs.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        // A demand with no proxies produces no message.
        RoutingDemands.record("home", emptyList<String>())
        RoutingDemands.record("work", listOf("p2"))
        DartSide.idle()
        // Only the fresh "work" demand with p2 is handed over, and the stale p1 demand is dropped.
        assertEquals(listOf(listOf(GeckoRoutingDemand("work", listOf("p2")))), dart.received(DEMANDS))
    }

    @Test
    fun theSelectedTabsActiveStateReachesEachExtension() {
        // Gives the fake engine a manifest for this URL, so the installed extension gets the id
        // ext@example.
        GeckoEngine.extensionManifests["https://example.org/ext.xpi"] = JSONObject("""{"browser_specific_settings": {"gecko": {"id": "ext@example"}}, "version": "1.0"}""")
        GlobalComponents.requireComponents.core.engine.installWebExtension("https://example.org/ext.xpi", {}, { throw it })
        addTab("home")
        val tabId = store.state.selectedTabId!!
        // The extension keeps a map from tab id to the last active state it was told. The same map
        // is read after each dispatch.
        val told = (store.state.extensions.getValue("ext@example").engineExtension as GeckoWebExtension).tabActive
        store.dispatch(WebExtensionAction.UpdateTabActiveAction(true))
        // The selected tab's id is what the extension is told about.
        assertEquals(mapOf(tabId to true), told)
        store.dispatch(WebExtensionAction.UpdateTabActiveAction(false))
        assertEquals(mapOf(tabId to false), told)
    }

    private companion object {
        const val ROUTING = "dev.flutter.pigeon.flutter_mozilla_components.GeckoProxyRoutingApi"
        const val DEMANDS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoProxyRoutingEvents.onRoutingDemand"
    }
}
