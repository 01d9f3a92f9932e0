// Stand-in for mozilla android-components feature-customtabs: checks that an origin's Digital Asset
// Links statements (its /.well-known/assetlinks.json) grant the relation to the client app's package.
// The stand-in matches the package name; it does not compare signing certificates.
package mozilla.components.feature.customtabs.feature

import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Request
import org.json.JSONArray

class OriginVerifierFeature(private val client: Client) {
    suspend fun verify(packageName: String, relation: Int, origin: Uri): Boolean = withContext(Dispatchers.IO) {
        val wanted = if (relation == CustomTabsService.RELATION_HANDLE_ALL_URLS) "handle_all_urls" else "use_as_origin"
        val statements = runCatching {
            client.fetch(Request("${origin.scheme}://${origin.authority}/.well-known/assetlinks.json")).use { response ->
                if (response.isSuccess) JSONArray(response.body.reader().readText()) else JSONArray()
            }
        }.getOrElse { JSONArray() }
        (0 until statements.length()).map { statements.getJSONObject(it) }.any { statement ->
            val target = statement.optJSONObject("target")
            val relations = statement.optJSONArray("relation") ?: JSONArray()
            target?.optString("namespace") == "android_app" && target.optString("package_name") == packageName &&
                (0 until relations.length()).any { relations.getString(it) == "delegate_permission/common.$wanted" }
        }
    }
}
