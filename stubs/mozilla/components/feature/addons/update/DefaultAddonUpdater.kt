// Stand-in for mozilla android-components feature-addons (not served): the add-on updater. The real
// one asks the add-on store for newer versions in WorkManager work, at once (update) and
// periodically for the add-ons registered. Here update asks the store (the setting
// addon_server_url) for the add-on at once and has the engine install the store's version when it
// is newer than the installed one; nothing is scheduled, so a registration is only logged.
package mozilla.components.feature.addons.update

import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mozilla.components.concept.engine.Engine
import mozilla.components.feature.addons.update.db.UpdateAttemptsDatabase_Impl
import mozilla.components.support.base.log.logger.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL

class DefaultAddonUpdater(private val context: Context, private val engine: Engine) {
    private val logger = Logger("DefaultAddonUpdater")

    fun update(addonId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val server = PreferenceManager.getDefaultSharedPreferences(context).getString("addon_server_url", null)
                ?: return@launch logger.info("No add-on store set: $addonId not checked")
            try {
                val latest = JSONObject(URL("$server/api/v5/addons/addon/${Uri.encode(addonId)}/").readText()).getJSONObject("current_version")
                val failed = { e: Throwable -> logger.warn("Update of $addonId failed", e) }
                engine.listInstalledWebExtensions({ installed ->
                    val version = installed.firstOrNull { it.id == addonId }?.getMetadata()?.version
                    if (version != null && isNewer(latest.getString("version"), version)) {
                        engine.installWebExtension(latest.getJSONObject("file").getString("url"), {}, failed)
                    }
                }, failed)
            } catch (e: IOException) {
                logger.warn("Update check of $addonId failed", e)
            } catch (e: JSONException) {
                logger.warn("The store gave no version of $addonId", e)
            }
        }
    }

    fun registerForFutureUpdates(addonId: String) = logger.info("$addonId registered for periodic update checks")

    fun unregisterForFutureUpdates(addonId: String) = logger.info("$addonId unregistered from periodic update checks")

    /** Dotted versions compared part by part, as numbers. */
    private fun isNewer(candidate: String, installed: String): Boolean {
        val a = candidate.split('.')
        val b = installed.split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x > y
        }
        return false
    }

    /** Where update attempts are kept: the database that the initializer opens. */
    class UpdateAttemptStorage {
        @JvmField
        val databaseInitializer: () -> UpdateAttemptsDatabase_Impl = { UpdateAttemptsDatabase_Impl() }
    }
}
