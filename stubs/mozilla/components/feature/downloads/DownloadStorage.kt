// Stand-in for mozilla android-components' feature-downloads (not served): the downloads kept in a
// database, opened on first use.
package mozilla.components.feature.downloads

import mozilla.components.feature.downloads.db.DownloadsDatabase
import mozilla.components.feature.downloads.db.DownloadsDatabase_Impl

class DownloadStorage {
    @JvmField
    val database: Lazy<DownloadsDatabase> = lazy { DownloadsDatabase_Impl() }
}
