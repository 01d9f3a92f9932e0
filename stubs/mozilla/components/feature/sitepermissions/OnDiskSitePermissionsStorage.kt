// Stand-in for mozilla android-components feature-sitepermissions' storage (no registry serves it):
// each origin's permissions in an SQLite database in the app's data folder, those of private
// browsing apart from the others.
package mozilla.components.feature.sitepermissions

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.concept.engine.permission.SitePermissions.AutoplayStatus
import mozilla.components.concept.engine.permission.SitePermissions.Status

/**
 * Unlike the library's storage, whose calls are suspend functions over a Room database, each call
 * here opens a plain SQLite database on the calling thread and closes it again.
 */
class OnDiskSitePermissionsStorage(context: Context) {
    private val database = object : SQLiteOpenHelper(context, "site_permissions.sqlite", null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE site_permissions (origin TEXT NOT NULL, private INTEGER NOT NULL, " +
                STATUSES.joinToString(" TEXT, ", postfix = " TEXT, ") + "saved_at INTEGER NOT NULL, PRIMARY KEY (origin, private))",
        )

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    fun findSitePermissionsBy(origin: String, private: Boolean): SitePermissions? = withDatabase { db ->
        db.query("site_permissions", null, "origin = ? AND private = ?", arrayOf(origin, if (private) "1" else "0"), null, null, null)
            .use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val status = { name: String -> cursor.getString(cursor.getColumnIndexOrThrow(name))?.let { Status.valueOf(it) } }
                val autoplay = { name: String -> cursor.getString(cursor.getColumnIndexOrThrow(name))?.let { AutoplayStatus.valueOf(it) } }
                SitePermissions(
                    origin, status("camera"), status("microphone"), status("location"), status("notification"),
                    status("local_storage"), status("cross_origin_storage_access"), status("media_key_system_access"),
                    status("local_device_access"), status("local_network_access"), autoplay("autoplay_audible"),
                    autoplay("autoplay_inaudible"), cursor.getLong(cursor.getColumnIndexOrThrow("saved_at")),
                )
            }
    }

    /** Stores the origin's permissions, in place of those stored before. */
    fun save(sitePermissions: SitePermissions, private: Boolean) = withDatabase { db ->
        val values = ContentValues()
        values.put("origin", sitePermissions.origin)
        values.put("private", private)
        with(sitePermissions) {
            listOf(
                camera, microphone, location, notification, localStorage, crossOriginStorageAccess, mediaKeySystemAccess,
                localDeviceAccess, localNetworkAccess, autoplayAudible, autoplayInaudible,
            ).forEachIndexed { index, status -> values.put(STATUSES[index], status?.name) }
        }
        values.put("saved_at", sitePermissions.savedAt)
        db.insertWithOnConflict("site_permissions", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        Unit
    }

    fun remove(sitePermissions: SitePermissions, private: Boolean) = withDatabase { db ->
        db.delete("site_permissions", "origin = ? AND private = ?", arrayOf(sitePermissions.origin, if (private) "1" else "0"))
        Unit
    }

    fun removeAll() = withDatabase { db ->
        db.delete("site_permissions", null, null)
        Unit
    }

    /** Opens the database for one call and closes it again. */
    private fun <T> withDatabase(block: (SQLiteDatabase) -> T): T = synchronized(database) {
        try {
            block(database.writableDatabase)
        } finally {
            database.close()
        }
    }

    private companion object {
        val STATUSES = listOf(
            "camera", "microphone", "location", "notification", "local_storage", "cross_origin_storage_access",
            "media_key_system_access", "local_device_access", "local_network_access", "autoplay_audible", "autoplay_inaudible",
        )
    }
}
