// Stand-in for mozilla android-components' places history storage (a Rust library that no registry
// serves for this host), with the engine's history delegate that feeds it: each visit is recorded
// in an SQLite database in the app's data folder, compacted by its maintenance; old visits can be deleted, and the visited URLs
// that match a query are its suggestions.
package mozilla.components.browser.storage.sync

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.history.PageVisit
import mozilla.components.concept.storage.SearchResult

/** The storages kept in the places database, and its maintenance. */
abstract class PlacesStorage(context: Context) {
    /** The places connection: readers are opened and writes made while holding it. */
    @get:JvmName("getPlaces\$browser_storage_sync")
    val places = PlacesConnection(context)
}

class PlacesConnection(context: Context) : SQLiteOpenHelper(context, "places.sqlite", null, 1) {
    override fun onCreate(db: SQLiteDatabase) =
        db.execSQL("CREATE TABLE visits (url TEXT NOT NULL, visit_type TEXT NOT NULL, visited_at INTEGER NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun writer() = this

    /** Compacts the database (nothing in the app reaches it: Tor kind 9). */
    fun runMaintenance(dbSizeLimit: UInt) = synchronized(this) { writableDatabase.execSQL("VACUUM") }
}

class PlacesHistoryStorage(context: Context) : PlacesStorage(context), HistoryTrackingDelegate {
    /** Writes run here, one at a time. */
    val writeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    private val database = places

    override suspend fun onVisited(uri: String, visit: PageVisit) {
        val values = ContentValues()
        values.put("url", uri)
        values.put("visit_type", visit.visitType.name)
        values.put("visited_at", System.currentTimeMillis())
        write { it.insert("visits", null, values) }
    }

    /** Deletes the visits made before the given time (milliseconds since the epoch). */
    suspend fun deleteOlderThan(olderThan: Long) {
        write { it.delete("visits", "visited_at < ?", arrayOf(olderThan.toString())) }
    }

    /** The visited URLs that contain the query, the most visited first, then the latest. */
    suspend fun getSuggestions(query: String, limit: Int): List<SearchResult> = synchronized(database) {
        try {
            database.readableDatabase.rawQuery(
                "SELECT url, COUNT(*) FROM visits WHERE url LIKE ? GROUP BY url ORDER BY COUNT(*) DESC, MAX(visited_at) DESC LIMIT ?",
                arrayOf("%$query%", limit.toString()),
            ).use { cursor ->
                List(cursor.count) { cursor.moveToNext(); SearchResult(cursor.getString(0)) }
            }
        } finally {
            database.close()
        }
    }

    /** Deletes every visit. */
    suspend fun deleteEverything() {
        write { it.delete("visits", null, null) }
    }

    /** Opens the database for one change and closes it again. */
    private fun write(change: (SQLiteDatabase) -> Unit) = synchronized(database) {
        try {
            change(database.writableDatabase)
        } finally {
            database.close()
        }
    }
}
