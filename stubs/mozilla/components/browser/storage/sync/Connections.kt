// Stand-in for mozilla android-components' browser-storage-sync (not on Maven Central; the real
// connections are a Rust library): the shared places connection, once initialised, and the remote
// tabs storage with the tabs that other devices synced.
package mozilla.components.browser.storage.sync

import android.content.Context
import mozilla.appservices.places.PlacesApi
import mozilla.appservices.remotetabs.TabsStore
import mozilla.components.browser.menu2.view.MenuViewExternalSyntheticLambda0
import mozilla.components.concept.base.crash.CrashReporting

object RustPlacesConnection {
    /** The places API; null until the connection is initialised. */
    @JvmField
    @Volatile
    var api: PlacesApi? = null
}

@Suppress("UNCHECKED_CAST")
class RemoteTabsStorage(@JvmField val context: Context, val crashReporter: CrashReporting) {
    val api: TabsStore by lazy(MenuViewExternalSyntheticLambda0(this, 3) as () -> TabsStore)
}

data class SyncClient(val id: String)

data class TabEntry(val title: String, val url: String, val iconUrl: String?)

/** A tab of another device: its history entries and the one it shows. */
data class Tab(val history: List<TabEntry>, val active: Int, val lastUsed: Long, val inactive: Boolean)
