// Stand-in for app-services' places (a Rust library that no registry serves for this host): the
// places database at a path, and read-only connections to it.
package mozilla.appservices.places

import android.database.sqlite.SQLiteDatabase

class PlacesApi(private val path: String) {
    fun openReader() = PlacesReaderConnection(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY))
}

class PlacesReaderConnection(val database: SQLiteDatabase)
