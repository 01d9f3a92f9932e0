package eu.pelnotra.flutter_mozilla_components.api

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonInfo
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonStoreApp
import eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.feature.addons.Addon
import mozilla.components.support.base.log.logger.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.Locale

/** One page of the add-on store's listings, and how many pages there are. */
data class PagedAddonListings(val addons: List<AddonInfo>, val page: Long, val pageCount: Long) {
    fun toList(): List<Any?> = listOf(addons, page, pageCount)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromList(list: List<Any?>) = PagedAddonListings(list[0] as List<AddonInfo>, list[1] as Long, list[2] as Long)
    }
}

/**
 * The add-ons host API's work: auto update (on for all add-ons unless turned off, in the app's
 * default preferences; each add-on can be left out), update checks through the add-on updater,
 * the add-on store's listings and private browsing. The store's server is the setting
 * addon_server_url.
 */
class GeckoAddonsApiImpl(val components: Components, private val scope: CoroutineScope) {
    val context: Context = components.context
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val logger = Logger("GeckoAddonsApiImpl")
    private val updater get() = components.core.addonUpdater

    /** Each add-on is registered for periodic update checks while auto update is in effect for it. */
    fun onAddonAutoUpdateEnabledChanged(enabled: Boolean, addons: List<Addon>) =
        addons.forEach { registerForUpdates(it.id, enabled && isAutoUpdateEffectivelyEnabledForAddon(it.id)) }

    fun triggerAddonUpdates(addons: List<Addon>) = addons.forEach { updater.update(it.id) }

    fun updateManagedAddon(addonId: String) = updater.update(addonId)

    fun scheduleManagedAddonUpdate(addonId: String) {
        scope.launch { runManagedAddonUpdate(addonId) }
    }

    /** Whether the installed add-on came from a file on the device rather than from the store. */
    fun isLocalFileInstalledAddon(addonId: String): Boolean =
        Uri.parse(components.core.store.state.extensions[addonId]?.url.orEmpty()).scheme in setOf("file", "content")

    /** Auto update is in effect when it is on, not turned off for this add-on, and the add-on is not from a file. */
    fun isAutoUpdateEffectivelyEnabledForAddon(addonId: String): Boolean =
        prefs.getBoolean("addon_auto_update_enabled", true) &&
            addonId !in prefs.getStringSet(AUTO_UPDATE_OFF_IDS, emptySet()).orEmpty() &&
            !isLocalFileInstalledAddon(addonId)

    fun setAddonAutoUpdateEnabledForAddonInternal(addonId: String, enabled: Boolean) {
        val off = prefs.getStringSet(AUTO_UPDATE_OFF_IDS, emptySet()).orEmpty().toMutableSet()
        if (enabled) off.remove(addonId) else off.add(addonId)
        prefs.edit().putStringSet(AUTO_UPDATE_OFF_IDS, off).apply()
        registerForUpdates(addonId, isAutoUpdateEffectivelyEnabledForAddon(addonId))
    }

    private fun registerForUpdates(addonId: String, register: Boolean) =
        if (register) updater.registerForFutureUpdates(addonId) else updater.unregisterForFutureUpdates(addonId)

    suspend fun installedAddon(addonId: String): Addon =
        components.core.addonManager.getAddons().firstOrNull { it.id == addonId }
            ?: throw FlutterError("not-installed", "No add-on $addonId is installed")

    /**
     * A page of the store's search for the query (all add-ons when null), ordered by sort (most
     * users first for "users", else by relevance), with the installed ones' state; null when the
     * server fails.
     */
    suspend fun fetchAddonListings(query: String?, app: AddonStoreApp, page: Int, pageSize: Int, sort: String?): PagedAddonListings? =
        withContext(Dispatchers.IO) {
            val server = prefs.getString("addon_server_url", null) ?: "https://services.addons.mozilla.org"
            val url = Uri.parse("$server/api/v5/addons/search/").buildUpon()
                .appendQueryParameter("app", app.name.lowercase(Locale.ROOT))
                .appendQueryParameter("type", "extension")
                .appendQueryParameter("page", page.toString())
                .appendQueryParameter("page_size", pageSize.toString())
                .apply { query?.let { appendQueryParameter("q", it) } }
                .apply { sort?.let { appendQueryParameter("sort", it) } }
                .build().toString()
            try {
                val json = JSONObject(URL(url).openStream().bufferedReader().use { it.readText() })
                val results = json.getJSONArray("results")
                val installed = components.core.addonManager.getAddons().associateBy { it.id }
                val addons = (0 until results.length()).map { index ->
                    val listed = results.getJSONObject(index).toAddon()
                    val addon = listed.copy(installedState = installed[listed.id]?.installedState)
                    addon.toPigeon(context, isAutoUpdateEffectivelyEnabledForAddon(addon.id), isLocalFileInstalledAddon(addon.id))
                }
                PagedAddonListings(addons, page.toLong(), json.getLong("page_count"))
            } catch (e: IOException) {
                logger.warn("Add-on search failed: $url", e)
                null
            } catch (e: JSONException) {
                logger.warn("Add-on search gave no listings: $url", e)
                null
            }
        }

    /** A listing of the store: names and summaries by language, as the store gives them. */
    private fun JSONObject.toAddon(): Addon {
        fun translations(key: String) = optJSONObject(key)?.let { texts ->
            texts.keys().asSequence().filter { !texts.isNull(it) }.associateWith { texts.getString(it) }
        }.orEmpty()
        return Addon(
            getString("guid"),
            translatableName = translations("name"),
            translatableSummary = translations("summary"),
            version = optJSONObject("current_version")?.optString("version").orEmpty(),
            iconUrl = optString("icon_url"),
            defaultLocale = optString("default_locale", "en-US"),
        )
    }

    private companion object {
        /** The ids of the add-ons that auto update is turned off for. */
        const val AUTO_UPDATE_OFF_IDS = "addon_auto_update_disabled_ids"
    }
}
