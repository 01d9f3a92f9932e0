package eu.pelnotra.flutter_mozilla_components

import android.content.pm.ShortcutManager
import android.os.Looper
import android.preference.PreferenceManager
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.AddonStoreServer
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.api.PagedAddonListings
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonInfo
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonStoreApp
import eu.pelnotra.flutter_mozilla_components.pigeons.PwaManifest
import mozilla.components.browser.engine.gecko.GeckoEngine
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddonsAndWebAppsTest {
    private lateinit var dart: DartSide
    private val context get() = RuntimeEnvironment.getApplication()
    private val store = AddonStoreServer(JSONArray((1..3).map { n ->
        JSONObject().put("guid", "addon$n@example.org").put("name", JSONObject().put("en-US", "Addon $n"))
            .put("current_version", JSONObject().put("version", "1.$n")).put("average_daily_users", n * 100)
    }))

    @Before
    fun start() {
        GlobalComponents._components = null
        store.use(context)
        dart = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor) { }
    }

    @After
    fun stop() = store.close()

    private fun addons(method: String, vararg args: Any?) = dart.send("$ADDONS.$method", args.toList()) as List<*>

    private fun install(url: String, id: String, incognito: String = "spanning") {
        GeckoEngine.extensionManifests[url] = JSONObject().put("name", id).put("version", "2.0").put("incognito", incognito)
            .put("browser_specific_settings", JSONObject().put("gecko", JSONObject().put("id", id)))
        GlobalComponents.requireComponents.core.engine.installWebExtension(url, {}, {})
    }

    private fun loadTab(url: String): String {
        val params = AddTabParams(url, true, null, null, null, null, false, null, null)
        val id = (dart.send("$TABS.addTab", listOf(params)) as List<*>)[0] as String
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return id
    }

    private fun pwa(method: String, vararg args: Any?) = dart.send("$PWA.$method", args.toList()) as List<*>

    @Test
    fun autoUpdateSettingSearchAndPrivateBrowsing() {
        install("https://addons.example/addon2.xpi", "addon2@example.org")
        assertEquals(listOf(null), addons("setAddonAutoUpdateEnabled", false))
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("addon_auto_update_enabled", true))

        val info = addons("setAddonAllowedInPrivateBrowsing", "addon2@example.org", true)[0] as AddonInfo
        assertEquals(listOf(true, false), listOf(info.allowedInPrivateBrowsing, info.enabled))

        // No query: most users first, two a page; the installed one with its state.
        val page = addons("searchAddonListings", " ", AddonStoreApp.ANDROID, 1L, 2L)[0] as PagedAddonListings
        assertEquals(listOf("addon3@example.org", "addon2@example.org"), page.addons.map { it.id })
        assertEquals(listOf("Addon 3", "1.3"), listOf(page.addons[0].name, page.addons[0].version))
        assertEquals(listOf(false, true), page.addons.map { it.allowedInPrivateBrowsing })
        assertEquals(2L, page.pageCount)
        val found = addons("searchAddonListings", "addon 1", AddonStoreApp.ANDROID, 0L, 200L)[0] as PagedAddonListings
        assertEquals(listOf("addon1@example.org"), found.addons.map { it.id })
    }

    @Test
    fun aFailedSearchGivesNoListings() {
        // The store answers a page past the last with an error.
        assertEquals(listOf(null), addons("searchAddonListings", "", AddonStoreApp.ANDROID, 3L, 2L))
    }

    @Test
    fun addonsThatTheEngineRefusesOrThatCameFromAFile() {
        install("https://addons.example/private.xpi", "private@example.org", incognito = "not_allowed")
        assertEquals("IllegalStateException", addons("setAddonAllowedInPrivateBrowsing", "private@example.org", true)[0])
        assertEquals("not-installed", addons("setAddonAllowedInPrivateBrowsing", "none@example.org", true)[0])

        // One installed from a file keeps auto update off.
        install("file:///sdcard/Download/local.xpi", "local@example.org")
        val local = addons("setAddonAutoUpdateEnabledForAddon", "local@example.org", true)[0] as AddonInfo
        assertEquals(listOf(false, true), listOf(local.enabled, local.installed))
    }

    @Test
    fun webAppsAreInstalledListedAndShortcutsPinned() {
        GeckoEngine.webAppManifests["https://notes.example/"] =
            JSONObject().put("name", "Notes").put("start_url", "https://notes.example/start").put("display", "minimal-ui")
        val tab = loadTab("https://notes.example/")
        assertEquals(listOf(true), pwa("installWebApp", tab, "profile-1", "work", null))
        val article = loadTab("https://example.org/article")
        assertEquals(listOf(true), pwa("installBasicShortcut", article, "profile-1", null, "Article"))

        val pinned = context.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.associateBy { it.id }
        assertEquals("Notes", pinned.getValue("https://notes.example/start").shortLabel)
        assertEquals("work", pinned.getValue("https://notes.example/start").intent!!.getStringExtra("context_id"))
        assertEquals("Article", pinned.getValue("https://example.org/article").shortLabel)

        // The installed web app is still listed after a restart of the components.
        start()
        val apps = pwa("getInstalledWebApps")[0] as List<*>
        assertEquals(listOf("minimal-ui", "https://notes.example/"), (apps.single() as PwaManifest).let { listOf(it.display, it.siteUri) })
    }

    @Test
    fun installingNeedsAPageAndAWebAppManifest() {
        assertEquals("no-page", pwa("installWebApp", "no-such-tab", "profile-1", null, null)[0])
        val article = loadTab("https://example.org/plain")
        assertEquals("no-manifest", pwa("installWebApp", article, "profile-1", null, null)[0])
    }

    private companion object {
        const val ADDONS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoAddonsApi"
        const val PWA = "dev.flutter.pigeon.flutter_mozilla_components.GeckoPwaApi"
        const val TABS = "dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi"
    }
}
