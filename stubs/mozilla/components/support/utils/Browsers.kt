// Stand-in for mozilla android-components' support-utils (not on Maven Central): the apps installed
// that open web pages, found as Android finds them, and the cache of that lookup.
package mozilla.components.support.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri

class Browsers(context: Context, uri: String) {
    /** Each app that opens [uri], by package name. */
    val browsers: Map<String, ActivityInfo> = context.packageManager
        .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE), 0)
        .associate { it.activityInfo.packageName to it.activityInfo }

    companion object {
        const val SAMPLE_BROWSER_URI = "http://www.mozilla.org/index.html"
    }
}

object BrowsersCache {
    var cachedBrowsers: Browsers? = null
}
