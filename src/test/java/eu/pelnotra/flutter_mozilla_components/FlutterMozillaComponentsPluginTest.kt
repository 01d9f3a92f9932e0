/*
 * Tests the state and extension events that the plugin sends to Dart as the browser store changes.
 * Each test clears GlobalComponents and builds a new MainActivity, then changes tabs through the
 * tabs channel or by dispatching store actions directly. Events are read back with events, which
 * idles the main looper in 10 ms steps. It returns the values a channel received from a given
 * index on, once one of them passes the check or 5 s have passed. In the events checked here,
 * index 0 holds a sequence number and index 1 the tab ID or URL concerned.
 */
package eu.pelnotra.flutter_mozilla_components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.HistoryState
import eu.pelnotra.flutter_mozilla_components.pigeons.SecurityInfoState
import eu.pelnotra.flutter_mozilla_components.pigeons.WebExtensionActionType
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.RestoreCompleteAction
import mozilla.components.browser.state.action.WebExtensionAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.concept.engine.webextension.Action
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlutterMozillaComponentsPluginTest {
    private lateinit var dart: DartSide
    /**
     * Read through a getter, so each test sees the store of the components made by its own
     * activity.
     */
    private val store get() = GlobalComponents.requireComponents.core.store

    @Before
    fun start() {
        // The components live for the process; each test starts with its own engine and components.
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    /**
     * With startLoading false, the tab is added without an engine session.
     */
    private fun addTab(url: String, parentId: String? = null, startLoading: Boolean = true): String {
        val params = AddTabParams(url, startLoading, parentId, null, null, null, false, null, null)
        return (dart.send("$TABS.addTab", listOf(params)) as List<*>)[0] as String
    }

    /**
     * The values sent to Dart on an event channel, from the one numbered from on, once one of them
     * passes the check (or after 5 s).
     */
    private fun events(method: String, from: Int = 0, check: (List<*>) -> Boolean): List<List<*>> {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            // The main thread's clock moves on with the time waited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // drop(from) skips values that arrived before the caller's mark, and every value is
            // cast to a list.
            val values = dart.received(method).drop(from).map { it as List<*> }
            // Also returns on timeout, so callers assert on whatever arrived; a check of { false }
            // always waits the full 5 s and returns everything.
            if (values.any(check) || System.currentTimeMillis() > deadline) return values
            Thread.sleep(10)
        }
    }

    @Test
    fun addingLoadingAndSelectingTabsSendsTheStateToDart() {
        val first = addTab("https://example.org")
        // This tab uses http, which shows up as insecure in the security event below.
        val second = addTab("http://example.com/page", startLoading = true)
        dart.send("$TABS.selectTab", listOf(second))

        val selected = events("$STATE.onSelectedTabChange") { it[1] == second }
        assertEquals(second, selected.last()[1])
        // first picks the history event for the first tab, whose only entry is the loaded URL.
        val history = events("$STATE.onHistoryStateChange") { it[1] == first }.first { it[1] == first }[2] as HistoryState
        assertEquals("https://example.org", history.entries.single().uri)
        val security = events("$STATE.onSecurityInfoStateChange") { it[1] == second }
        // The last field is false for the http host and true for the https one.
        assertEquals(SecurityInfoState("example.com", "", false), security.first { it[1] == second }[2])
        assertEquals(SecurityInfoState("example.org", "", true), security.first { it[1] == first }[2])
        // Event numbers grow in the order the events are made.
        val numbers = selected.map { it[0] as Long }
        // Sorting leaves the list unchanged only if the numbers arrived in rising order.
        assertEquals(numbers.sorted(), numbers)
        // The action goes straight to the store, and the plugin forwards it as a true flag.
        store.dispatch(RestoreCompleteAction)
        assertEquals(true, events("$STATE.onRestoreCompleteChange") { it[1] == true }.last()[1])
    }

    @Test
    fun aTabsNewIconIsSentAsPngAndThePageIconUpdatedAtItsOwnSize() {
        val id = addTab("https://example.org")
        // Counts the icon events so far, so only those caused by the dispatch below are read.
        val before = events("$STATE.onIconChange") { it[1] == id }.size
        store.dispatch(ContentAction.UpdateIconAction(id, "https://example.org", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))

        // Both icon kinds send it: the first icon of a tab, and a change of a tab's icon.
        val icons = events("$STATE.onIconChange", before) { false }
        assertEquals(listOf(id, id), icons.map { it[1] })
        // 0x89 is the first byte of the PNG signature.
        assertTrue(icons.all { (it[2] as ByteArray)[0] == 0x89.toByte() })
        // The store action itself sends the icon (WebP on a device), keyed by the page's URL.
        val update = events("$STATE.onIconUpdate") { it[1] == "https://example.org" }.single()
        val bytes = update[2] as ByteArray
        // Decoding back to a width of 2 pixels shows that the icon kept its size, whatever the
        // format.
        assertEquals(2, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
    }

    @Test
    fun addTabWithoutLoadingLeavesTheSessionUnmade() {
        val id = addTab("https://example.org", startLoading = false)
        val tab = store.state.findTab(id)!!
        assertEquals("https://example.org", tab.content.url)
        // The tab is in the store with its URL but without an engine session.
        assertEquals(null, tab.engineState.engineSession)
    }

    @Test
    fun syncEventsSendsEachTabsIconAndThumbnail() {
        val id = addTab("https://example.org")
        // This unloaded tab has no icon or thumbnail, so syncEvents sends nothing for it.
        addTab("https://example.com", startLoading = false)
        store.dispatch(ContentAction.UpdateIconAction(id, "https://example.org", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))
        store.dispatch(ContentAction.UpdateThumbnailAction(id, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        // The icon's own events go first.
        val before = events("$STATE.onIconChange") { false }.size
        // Marks the thumbnail events so far, so only those from syncEvents are read below.
        val thumbnailsBefore = dart.received("$STATE.onThumbnailChange").size
        dart.send("$TABS.syncEvents", null)

        // Only the tab with an icon and a thumbnail sends them, as PNG bytes.
        val icons = events("$STATE.onIconChange", before) { it[1] == id }
        assertEquals(listOf(id), icons.map { it[1] })
        assertEquals(0x89.toByte(), (icons.single()[2] as ByteArray)[0])
        val thumbnails = events("$STATE.onThumbnailChange", thumbnailsBefore) { it[1] == id }
        assertEquals(listOf(id), thumbnails.map { it[1] })
        assertEquals(0x89.toByte(), (thumbnails.single()[2] as ByteArray)[0])
    }

    @Test
    fun aWebExtensionsNewActionSendsItsIcon() {
        val sizes = mutableListOf<Int>()
        // The loader records each size it is asked for; exactly one request, at 128, is expected.
        val action = Action(loadIcon = { size -> sizes.add(size); Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888) })
        for (ext in listOf("ext", "other")) {
            GeckoEngine.extensionManifests["https://example.org/$ext.xpi"] = JSONObject("""{"browser_specific_settings": {"gecko": {"id": "$ext@example"}}, "version": "1.0"}""")
            // Each extension is seeded in the manifest table and installed; the error callback
            // rethrows, so a failed install fails the test.
            GlobalComponents.requireComponents.core.engine.installWebExtension("https://example.org/$ext.xpi", {}, { throw it })
        }
        store.dispatch(WebExtensionAction.UpdatePageAction("ext@example", action))
        // An action without an icon loader sends nothing.
        store.dispatch(WebExtensionAction.UpdateBrowserAction("other@example", Action()))

        val icons = events("$ADDONS.onUpdateWebExtensionIcon") { it[1] == "ext@example" }
        assertEquals(listOf("ext@example"), icons.map { it[1] })
        // Index 2 tells a page action from a browser action, and index 3 holds the PNG icon.
        assertEquals(WebExtensionActionType.PAGE, icons.single()[2])
        assertEquals(0x89.toByte(), (icons.single()[3] as ByteArray)[0])
        assertEquals(listOf(128), sizes)
    }

    /**
     * Pigeon channel prefixes; each use appends a dot and the method name.
     */
    private companion object {
        const val ADDONS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoAddonEvents"
        const val TABS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi"
        const val STATE = "dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents"
    }
}
