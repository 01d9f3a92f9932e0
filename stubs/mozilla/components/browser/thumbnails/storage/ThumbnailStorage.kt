// Stand-in for mozilla android-components browser-thumbnails: the tabs' thumbnails kept on disk, in
// a folder of the app's cache for normal tabs and another for private ones.
package mozilla.components.browser.thumbnails.storage

import android.content.Context
import java.io.File
import mozilla.components.support.base.log.logger.Logger

class ThumbnailStorage(val context: Context) {
    val logger = Logger("ThumbnailStorage")
}

/** A folder of thumbnail files under the app's cache. */
class ThumbnailFolder(private val name: String) {
    fun clear(context: Context) = File(context.cacheDir, name).deleteRecursively()
}

class ThumbnailDiskCache(val thumbnailStore: ThumbnailFolder)

val sharedDiskCache = ThumbnailDiskCache(ThumbnailFolder("mozac_browser_thumbnails"))
val privateDiskCache = ThumbnailDiskCache(ThumbnailFolder("mozac_browser_thumbnails_private"))
