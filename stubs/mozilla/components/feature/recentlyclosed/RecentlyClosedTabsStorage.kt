// Stand-in for mozilla android-components feature-recentlyclosed's storage (no registry serves it):
// the recently closed tabs, newest first, in an SQLite database in the app's data folder, as the
// real one keeps them in its database; each use opens the database and closes it again.
package mozilla.components.feature.recentlyclosed

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState

class RecentlyClosedTabsStorage(context: Context) : RecentlyClosedMiddleware.Storage {
    private val helper = object : SQLiteOpenHelper(context, "recently_closed_tabs", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE tabs (id TEXT PRIMARY KEY, url TEXT NOT NULL, parent_id TEXT, title TEXT NOT NULL, " +
                    "context_id TEXT, last_access INTEGER NOT NULL, created_at INTEGER NOT NULL, " +
                    "private INTEGER NOT NULL, closed INTEGER NOT NULL)",
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /** Adds the tabs before those stored (a stored tab of the same id gives way), keeping the first maxTabs. */
    override suspend fun addTabsToCollectionWithMax(tabs: List<RecoverableTab>, maxTabs: Int) = transaction { database ->
        var closed = DatabaseUtils.longForQuery(database, "SELECT COALESCE(MAX(closed), 0) FROM tabs", null)
        // The first tab given is the newest, so it is numbered last.
        for (tab in tabs.asReversed().map { it.state }) {
            val values = ContentValues().apply {
                put("id", tab.id)
                put("url", tab.url)
                put("parent_id", tab.parentId)
                put("title", tab.title)
                put("context_id", tab.contextId)
                put("last_access", tab.lastAccess)
                put("created_at", tab.createdAt)
                put("private", tab.private)
                put("closed", ++closed)
            }
            database.insertWithOnConflict("tabs", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
        database.execSQL(
            "DELETE FROM tabs WHERE id NOT IN (SELECT id FROM tabs ORDER BY closed DESC LIMIT ?)",
            arrayOf<Any>(maxTabs),
        )
    }

    override suspend fun getTabs(): List<RecoverableTab> = synchronized(this) {
        try {
            helper.readableDatabase.rawQuery(
                "SELECT id, url, parent_id, title, context_id, last_access, created_at, private FROM tabs ORDER BY closed DESC",
                null,
            ).use { cursor ->
                val tabs = mutableListOf<RecoverableTab>()
                while (cursor.moveToNext()) {
                    val text = { column: Int -> if (cursor.isNull(column)) null else cursor.getString(column) }
                    tabs += RecoverableTab(
                        state = TabState(
                            cursor.getString(0), cursor.getString(1), text(2), cursor.getString(3), text(4),
                            cursor.getLong(5), cursor.getLong(6), cursor.getInt(7) != 0,
                        ),
                    )
                }
                tabs
            }
        } finally {
            helper.close()
        }
    }

    override suspend fun removeAllTabs() = transaction { it.delete("tabs", null, null) }

    override suspend fun removeTab(tab: TabState) = transaction { it.delete("tabs", "id = ?", arrayOf(tab.id)) }

    @Synchronized
    private fun transaction(change: (SQLiteDatabase) -> Unit) {
        val database = helper.writableDatabase
        database.beginTransaction()
        try {
            change(database)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            helper.close()
        }
    }
}
