// Stand-in for mozilla android-components' browser-storage-sync (not on Maven Central; the real
// connections are a Rust library): the shared places connection, once initialised, and the remote
// tabs storage.
package mozilla.components.browser.storage.sync

import android.content.Context
import mozilla.appservices.places.PlacesApi

object RustPlacesConnection {
    /** The places API; null until the connection is initialised. */
    @JvmField
    @Volatile
    var api: PlacesApi? = null
}

class RemoteTabsStorage(@JvmField val context: Context)
