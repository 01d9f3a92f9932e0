// Stand-in for mozilla android-components feature-downloads: the feature that keeps files to share
// (downloaded for it) in the share cache under the app's cache folder.
package mozilla.components.feature.downloads.temporary

import android.content.Context
import java.io.File
import mozilla.components.support.base.log.logger.Logger

class TemporaryDownloadFeature(val context: Context) {
    val logger = Logger("TemporaryDownloadFeature")
}

/** The cache folder that the share cache lies in. */
val Context.customCacheDir: File get() = cacheDir
