/*
 * Drives the plugin's privacy channels the way Dart would, by sending Pigeon messages through a
 * DartSide bound to the activity's Flutter engine and reading the replies. Each test starts from
 * freshly built components, so state from one test cannot leak into the next. The tests check
 * three things: site permissions kept apart by origin and by private mode, deletion of tabs,
 * history and thumbnails while one tab is spared, and tracking statistics counted from hosts
 * placed in the URL classifier preferences. Visits are read straight from the places.sqlite
 * database so that history deletion can be checked on disk.
 */
package eu.pelnotra.flutter_mozilla_components

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.AutoplayStatus
import eu.pelnotra.flutter_mozilla_components.pigeons.SitePermissionStatus
import eu.pelnotra.flutter_mozilla_components.pigeons.SitePermissions
import eu.pelnotra.flutter_mozilla_components.pigeons.TrackingStatistics
import eu.pelnotra.flutter_mozilla_components.pigeons.TrackingStatisticsRecord
import eu.pelnotra.flutter_mozilla_components.pigeons.TrackingStatisticsType
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.concept.engine.EngineSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.LocalDate

/** Site permissions, deleting browsing data and tracking protection, through the plugin. */
@RunWith(RobolectricTestRunner::class)
class PrivacyApisTest {
    /**
     * Rebuilt in each start(), so every test talks to the engine of its own activity.
     */
    private lateinit var dart: DartSide

    /** Starts the app with new components. */
    @Before
    fun start() {
        // Dropping the cached components makes the activity build new ones; without this, tabs,
        // stores and storage from an earlier test would still be there.
        GlobalComponents._components = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.flutterEngine.dartExecutor) { }
    }

    /**
     * Pigeon wraps a success as a one-element list and an error as a longer list, so the size
     * check turns an error reply into a failed test that prints the reply. A call with no
     * arguments sends null instead of an empty list.
     */
    private fun call(api: String, method: String, vararg args: Any?): Any? {
        val reply = dart.send("dev.flutter.pigeon.flutter_mozilla_components.$api.$method", if (args.isEmpty()) null else args.toList()) as List<*>
        assertEquals("no error: $reply", 1, reply.size)
        return reply[0]
    }

    @Test
    fun sitePermissionsAreKeptPerOriginApartInPrivateBrowsing() {
        // The permissions are positional, and the final 0 is savedAt at index 12, the slot that
        // withSavedAt rewrites.
        val maps = SitePermissions("https://maps.example", null, null, SitePermissionStatus.ALLOWED, SitePermissionStatus.BLOCKED,
            null, null, null, null, null, AutoplayStatus.BLOCKED, null, 0)
        // The last argument picks the store: the same permissions go to the normal store for
        // maps.example and, under another origin, to the private store.
        call(PERMISSIONS, "setSitePermissions", maps, false)
        call(PERMISSIONS, "setSitePermissions", maps.withOrigin("https://video.example"), true)

        val stored = call(PERMISSIONS, "getSitePermissions", "https://maps.example", false) as SitePermissions
        // The plugin stamps its own positive savedAt, so the stored value is compared after
        // putting that field back to 0.
        assertEquals(maps, stored.withSavedAt(0))
        assertTrue(stored.savedAt > 0)
        assertEquals("https://video.example", (call(PERMISSIONS, "getSitePermissions", "https://video.example", true) as SitePermissions).origin)
        // A record saved in private mode is not visible to a normal lookup for the same origin.
        assertNull(call(PERMISSIONS, "getSitePermissions", "https://video.example", false))

        // Deleting the normal record leaves the private one in place.
        call(PERMISSIONS, "deleteSitePermissions", "https://maps.example", false)
        assertNull(call(PERMISSIONS, "getSitePermissions", "https://maps.example", false))
        assertEquals("https://video.example", (call(PERMISSIONS, "getSitePermissions", "https://video.example", true) as SitePermissions).origin)
    }

    @Test
    fun deletingTabsAndHistoryAfterThreeVisitsLeavesTheExcludedTabWithoutItsHistory() {
        // The second argument to AddTabParams starts loading at once, so each tab records a visit.
        val tabs = listOf("https://example.org/one", "https://example.org/two").map { url ->
            call("GeckoTabsApi", "addTab", AddTabParams(url, true, null, null, null, null, false, null, null)) as String
        }
        val store = GlobalComponents.requireComponents.core.store
        // A third page loaded into the second tab makes three visits, the count awaitVisits waits
        // for.
        store.dispatch(EngineAction.LoadUrlAction(tabs[1], "https://example.org/three", EngineSession.LoadUrlFlags.none(), null))
        awaitVisits(3)
        // A thumbnail file named after the spared tab, so the test can show that deletion removes
        // the whole thumbnail directory, even the file of a tab that is kept.
        val thumbnails = File(RuntimeEnvironment.getApplication().cacheDir, "mozac_browser_thumbnails").apply { mkdirs() }
        File(thumbnails, tabs[1]).writeText("png")

        // Closes every tab except the one in the exclusion list.
        call(DELETE, "deleteTabsOfType", "all", listOf(tabs[1]))
        call(DELETE, "deleteBrowsingHistory")
        assertEquals(listOf(tabs[1]), call(DELETE, "getSessionTabIds"))
        // Every visit is gone, including those made by the tab that was kept.
        assertEquals(0L, visits())
        // The tab keeps its page but can no longer go back, and the thumbnails on disk are gone.
        DartSide.idle()
        val content = store.state.tabs.single().content
        assertEquals("https://example.org/three" to false, content.url to content.canGoBack)
        assertEquals(1, content.history.items.size)
        assertFalse(thumbnails.exists())
        // The tab's removal reached Dart: the tab left is the selected one.
        assertEquals(tabs[1], (dart.received("dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents.onSelectedTabChange").last() as List<*>)[1])
    }

    @Test
    fun anUnknownTabTypeGivesTheErrorReply() {
        // "pinned" is not a tab type the controller knows, so the reply is an error list of three
        // elements with the exception's class name first.
        val reply = dart.send("dev.flutter.pigeon.flutter_mozilla_components.$DELETE.deleteTabsOfType", listOf("pinned", emptyList<String>())) as List<*>
        assertEquals("IllegalArgumentException", reply[0])
        assertEquals(3, reply.size)
    }

    @Test
    fun statisticsCountTheBlockedLoads() {
        // commit() writes at once, so the classifier already knows both hosts when the tabs below
        // start loading.
        RuntimeEnvironment.getApplication().getSharedPreferences("gecko_url_classifier", 0).edit()
            .putStringSet("trackers", setOf("tracker.example")).putStringSet("social", setOf("social.example")).commit()
        // Two loads from tracker.example, one from social.example and one from an unlisted host
        // give TRACKERS 2 and SOCIAL 1, with no record for example.org.
        listOf("https://tracker.example/a", "https://social.example/", "https://tracker.example/b", "https://example.org/").forEach { url ->
            call("GeckoTabsApi", "addTab", AddTabParams(url, true, null, null, null, null, false, null, null)) as String
        }

        val statistics = call(TRACKING, "fetchTrackingStatistics") as TrackingStatistics
        // Records are dated by day in ISO form, so both loads made now fall under today's date.
        val today = LocalDate.now().toString()
        assertEquals(
            listOf(TrackingStatisticsRecord(TrackingStatisticsType.TRACKERS, 2, today), TrackingStatisticsRecord(TrackingStatisticsType.SOCIAL, 1, today)),
            statistics.records,
        )
        assertTrue(statistics.earliestRecordMillis!! <= System.currentTimeMillis())
        call(TRACKING, "removeAllExceptions")
    }

    /**
     * Counts the rows of the visits table by opening the database read-only. It throws while the
     * database file does not exist yet.
     */
    private fun visits(): Long {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("places.sqlite").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use {
            DatabaseUtils.queryNumEntries(it, "visits")
        }
    }

    /**
     * Polls every 10 ms for at most 5 s, running queued work between tries, and treats a failed
     * read as "not yet". On a timeout it returns without failing, and the assertions that follow
     * show the wrong count.
     */
    private fun awaitVisits(count: Long) {
        val deadline = System.currentTimeMillis() + 5000
        while (runCatching { visits() }.getOrNull() != count && System.currentTimeMillis() < deadline) {
            DartSide.idle()
            Thread.sleep(10)
        }
    }

    /**
     * Copies the permissions through their Pigeon list form, where index 0 holds the origin.
     */
    private fun SitePermissions.withOrigin(origin: String) = SitePermissions.fromList(toList().toMutableList().also { it[0] = origin })

    private fun SitePermissions.withSavedAt(savedAt: Long) = SitePermissions.fromList(toList().toMutableList().also { it[12] = savedAt })

    private companion object {
        // Pigeon API names, joined into the channel names by call().
        const val PERMISSIONS = "GeckoSitePermissionsApi"
        const val DELETE = "GeckoDeleteBrowsingDataController"
        const val TRACKING = "GeckoTrackingProtectionApi"
    }
}
