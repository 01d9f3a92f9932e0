package mozilla.components.service.fxa.sync

import android.content.Context
import android.content.SharedPreferences
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncDevice
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncEngineValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * The sync state kept in the profile's syncPrefs: the account's devices as last fetched, when this
 * device last synced, and which engines sync (each does unless turned off).
 */
class SharedPrefsSyncStateStorage(private val prefs: SharedPreferences) {
    fun devices(): List<SyncDevice> {
        val array = JSONArray(prefs.getString("devices", "[]"))
        return (0 until array.length()).map { array.getJSONObject(it) }.map {
            SyncDevice(it.getString("id"), it.getString("name"), it.getBoolean("current"), it.getBoolean("canSendTab"))
        }
    }

    fun storeDevices(devices: List<SyncDevice>) {
        val array = JSONArray(devices.map {
            JSONObject().put("id", it.deviceId).put("name", it.displayName).put("current", it.isCurrentDevice).put("canSendTab", it.canSendTab)
        })
        prefs.edit().putString("devices", array.toString()).apply()
    }

    val lastSyncedAt: Long? get() = if (prefs.contains("lastSyncedAt")) prefs.getLong("lastSyncedAt", 0) else null

    fun markSynced(time: Long) = prefs.edit().putLong("lastSyncedAt", time).apply()

    fun isEngineEnabled(engine: SyncEngineValue) = prefs.getBoolean("engine_${engine.name.lowercase()}", true)

    fun setEngineEnabled(engine: SyncEngineValue, enabled: Boolean) = prefs.edit().putBoolean("engine_${engine.name.lowercase()}", enabled).apply()

    /** Holds the storage of a context's syncPrefs once it is made (the merged suspend body of kind 19 makes it). */
    class SingletonProvider(val context: Context) {
        @Volatile
        var instance: SharedPrefsSyncStateStorage? = null
    }
}
