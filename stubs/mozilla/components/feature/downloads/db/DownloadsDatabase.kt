// Stand-in for mozilla android-components' feature-downloads (not served): the downloads database and
// its data access object, as Room generates them; no download is stored here.
package mozilla.components.feature.downloads.db

abstract class DownloadsDatabase {
    abstract fun downloadDao(): DownloadDao_Impl
}

class DownloadsDatabase_Impl : DownloadsDatabase() {
    override fun downloadDao() = DownloadDao_Impl(this)
}

class DownloadDao_Impl(val database: DownloadsDatabase_Impl)
