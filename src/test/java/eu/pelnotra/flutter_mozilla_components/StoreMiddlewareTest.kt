/*
 * Checks that changes in the browser store reach Dart as GeckoStateEvents messages, and that
 * closed tabs are kept as recently closed only when allowed. The tests add and close tabs through
 * the Pigeon tabs channel, dispatch store actions directly, and then read what DartSide has
 * received. events() advances the main looper until the expected messages have arrived.
 * closeAndKeep() waits out the undo time and polls the recently closed storage until two reads
 * agree. History exclusions are set by writing tab ids into the history_exclusions preferences.
 */
package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.history.HistoryExclusions
import eu.pelnotra.flutter_mozilla_components.middleware.clearRecentlyClosedTabs
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.FindResultState
import eu.pelnotra.flutter_mozilla_components.pigeons.ImageHitResult
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.state.FindResultState as StoreFindResult
import mozilla.components.concept.engine.HitResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Each test builds its own activity and components in start().
 */
@RunWith(RobolectricTestRunner::class)
class StoreMiddlewareTest {
    private lateinit var dart: DartSide
    /**
     * Read on every use because start() can be called again in a test to act as a restart.
     */
    private val core get() = GlobalComponents.requireComponents.core

    @Before
    fun start() {
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    /**
     * Returns the new tab's id, the single value in the reply.
     */
    private fun addTab(url: String, parentId: String? = null, contextId: String? = null, startLoading: Boolean = false): String {
        val params = AddTabParams(url, startLoading, parentId, null, contextId, null, false, null, null)
        return (dart.send("$TABS.addTab", listOf(params)) as List<*>)[0] as String
    }

    /** The values sent to Dart on a GeckoStateEvents method once they pass the check (or after 5 s). */
    private fun events(method: String, check: (List<List<*>>) -> Boolean): List<List<*>> {
        // Each round advances the main looper by 10 ms. After 5 s the values are returned even
        // when the check fails, so the caller's assertion reports what arrived.
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val values = dart.received("$STATE.$method").map { it as List<*> }
            if (check(values) || System.currentTimeMillis() > deadline) return values
            Thread.sleep(10)
        }
    }

    /** Closes the tabs, lets their undo time pass and gives the urls kept in the storage once it has settled. */
    private fun closeAndKeep(vararg ids: String): List<String> {
        ids.forEach { dart.send("$TABS.removeTab", listOf(it)) }
        // Six seconds of looper time is needed to pass the undo period, so the closed tabs are
        // committed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        var previous: List<String>? = null
        while (true) {
            Thread.sleep(100)
            // Storage is written off the main thread, so it is polled every 100 ms until two reads
            // in a row match.
            val urls = runBlocking { core.recentlyClosedStorage.getTabs()!!.map { it.state.url } }
            if (urls == previous) return urls
            previous = urls
        }
    }

    private fun exclude(key: String, vararg ids: String) {
        // commit() writes at once, so the ids are excluded before the next step.
        RuntimeEnvironment.getApplication().getSharedPreferences("history_exclusions", Context.MODE_PRIVATE)
            .edit().putStringSet(key, ids.toSet()).commit()
    }

    @Test
    fun storeActionsReachDart() {
        val parent = addTab("https://example.org")
        val child = addTab("https://example.org/child", parent)
        // The last onTabAdded message carries the child's id and then the parent's id after its
        // first element.
        assertEquals(listOf(child, parent), events("onTabAdded") { it.size == 2 }.last().drop(1))

        core.store.dispatch(ContentAction.UpdateHitResultAction(child, HitResult.IMAGE("https://example.org/a.png", "A")))
        // The third element of the message is the image hit result, with its URL and title.
        assertEquals(ImageHitResult("https://example.org/a.png", "A"), events("onLongPress") { it.isNotEmpty() }.single()[2])

        core.store.dispatch(ContentAction.AddFindResultAction(child, StoreFindResult(1, 3, false)))
        core.store.dispatch(ContentAction.ClearFindResultsAction(child))
        val found = events("onFindResults") { it.size == 2 }
        // Two messages: the one found result, then an empty list once the results are cleared.
        assertEquals(listOf(listOf(FindResultState(1, 3, false)), emptyList<Any>()), found.map { it[2] })

        // A landscape thumbnail is fitted to 1280 pixels wide, a portrait one to 800 pixels high.
        core.store.dispatch(ContentAction.UpdateThumbnailAction(parent, Bitmap.createBitmap(2560, 1600, Bitmap.Config.ARGB_8888)))
        core.store.dispatch(ContentAction.UpdateThumbnailAction(child, Bitmap.createBitmap(600, 1200, Bitmap.Config.ARGB_8888)))
        // Other thumbnail messages may carry null, so only those with image bytes are counted and
        // kept.
        val thumbnails = events("onThumbnailChange") { it.count { event -> event[2] != null } == 2 }.filter { it[2] != null }
        val sizes = thumbnails.associate { event ->
            val bytes = event[2] as ByteArray
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            event[1] to listOf(bitmap.width, bitmap.height)
        }
        assertEquals(mapOf(parent to listOf(1280, 800), child to listOf(400, 800)), sizes)
    }

    @Test
    fun anExcludedTabIsNotKeptAsRecentlyClosed() {
        val normal = addTab("https://example.org/normal")
        val excluded = addTab("https://example.org/excluded")
        // The context id "iso1_a" puts this tab in an isolated context.
        val isolated = addTab("https://example.org/isolated", contextId = "iso1_a")
        exclude("excluded_tab_ids", excluded)

        // Both the excluded tab and the tab in the isolated context are left out, and only the
        // normal tab is kept.
        assertEquals(listOf("https://example.org/normal"), closeAndKeep(excluded, normal, isolated))
        assertEquals(listOf(normal), core.store.state.closedTabs.map { it.id })
    }

    @Test
    fun theEleventhClosedTabPushesOutTheFirst() {
        val ids = (1..11).map { addTab("https://example.org/$it") }
        val kept = closeAndKeep(*ids.toTypedArray())

        // At most ten are kept, newest first, so 11 down to 2 remain and the first tab closed is
        // gone.
        assertEquals((11 downTo 2).map { "https://example.org/$it" }, kept)
        assertEquals(kept, core.store.state.closedTabs.map { it.url })

        // They are kept across a restart: new components read them back from the storage.
        start()
        // The stored tabs are read back on a background thread, so the looper is run, then the
        // test waits, then the looper runs again to apply what was read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(kept, core.store.state.closedTabs.map { it.url })
    }

    @Test
    fun clearingRecentlyClosedTabsAlsoDropsThoseStillInUndo() {
        val first = addTab("https://example.org/1")
        val second = addTab("https://example.org/2")
        dart.send("$TABS.removeTab", listOf(first))
        dart.send("$TABS.removeTab", listOf(second))
        // Clears while both tabs are still inside their undo time.
        runBlocking { clearRecentlyClosedTabs(core.store, core.recentlyClosedFilter, core.recentlyClosedStorage) }

        // With no ids, closeAndKeep only waits out the undo time, and the storage stays empty.
        assertEquals(emptyList<String>(), closeAndKeep())
        assertEquals(emptyList<Any>(), core.store.state.closedTabs)
    }

    @Test
    fun aChildOfAnExcludedTabIsExcludedUntilItIsKnown() {
        val parent = addTab("https://example.org")
        exclude("excluded_tab_ids", parent)
        // The parent is already excluded when the child is created, and both new tabs start
        // loading.
        val child = addTab("https://example.org/child", parent, startLoading = true)
        val other = addTab("https://example.net", startLoading = true)
        // The child takes its parent's exclusion.
        assertTrue(HistoryExclusions.isExcluded(child, null))
        assertFalse(HistoryExclusions.isExcluded(other, null))

        // Only the visit in the other tab is recorded.
        val deadline = System.currentTimeMillis() + 5000
        while (dart.received(VISITS).isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        Thread.sleep(200)
        DartSide.idle()
        // The third element of each visit message is the tab id.
        assertEquals(listOf(other), dart.received(VISITS).map { (it as List<*>)[2] })

        exclude("known_tab_ids", child)
        // Once the child is listed as known, it no longer takes its parent's exclusion.
        assertFalse(HistoryExclusions.isExcluded(child, null))
    }

    private companion object {
        const val TABS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi"
        const val STATE = "dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents"
        const val VISITS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoHistoryEvents.onVisitRecorded"
    }
}
