// Stand-in for mozilla android-components support-utils: the download folder (as the app's setting
// gives it) and the file name of a download.
package mozilla.components.support.utils

import android.content.Context
import android.webkit.URLUtil

class DefaultDownloadFileUtils(context: Context, val downloadLocation: () -> String) {
    fun guessFileName(contentDisposition: String?, url: String, mimeType: String?): String =
        URLUtil.guessFileName(url, contentDisposition, mimeType)
}
