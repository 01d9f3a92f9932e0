// Stand-in for app-services' remote tabs (a Rust library that no registry serves for this host): the
// store of the tabs synced from other devices, in the database at a path (a row a device: its id,
// and its tabs as JSON), which a sync writes.
package mozilla.appservices.remotetabs

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class TabsStore(val path: String) {
    /** Each device's tabs; none before a sync stored any. */
    fun getAll(): List<ClientRemoteTabs> {
        if (!File(path).exists()) return emptyList()
        return try {
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT client_id, tabs FROM tabs", null).use { cursor ->
                    List(cursor.count) {
                        cursor.moveToNext()
                        val tabs = JSONArray(cursor.getString(1))
                        ClientRemoteTabs(cursor.getString(0), List(tabs.length()) { i ->
                            val tab = tabs.getJSONObject(i)
                            val history = tab.getJSONArray("urlHistory")
                            RemoteTabRecord(tab.getString("title"), List(history.length()) { history.getString(it) },
                                tab.optString("icon").ifEmpty { null }, tab.getLong("lastUsed"), tab.optBoolean("inactive"))
                        })
                    }
                }
            }
        } catch (e: SQLiteException) {
            throw TabsApiException(e.toString())
        }
    }

    /** The tabs engine's part of a sync: each other device's tabs ([remote], by device id) in place of the stored ones. */
    fun storeRemoteTabs(remote: Map<String, List<RemoteTabRecord>>) = SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
        db.execSQL("CREATE TABLE IF NOT EXISTS tabs (client_id TEXT PRIMARY KEY, tabs TEXT NOT NULL)")
        db.execSQL("DELETE FROM tabs")
        for ((id, tabs) in remote) {
            db.execSQL("INSERT INTO tabs (client_id, tabs) VALUES (?, ?)", arrayOf(id, JSONArray(tabs.map {
                JSONObject().put("title", it.title).put("urlHistory", JSONArray(it.urlHistory)).put("icon", it.icon).put("lastUsed", it.lastUsed).put("inactive", it.inactive)
            }).toString()))
        }
    }
}

class ClientRemoteTabs(val clientId: String, val remoteTabs: List<RemoteTabRecord>)

class RemoteTabRecord(val title: String, val urlHistory: List<String>, val icon: String?, val lastUsed: Long, val inactive: Boolean)

class TabsApiException(message: String) : Exception(message)
