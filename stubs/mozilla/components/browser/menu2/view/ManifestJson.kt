// Stand-ins for mozilla android-components' JSON helpers (not on Maven Central) that the web app
// manifest lambdas call.
package mozilla.components.browser.menu2.view

import org.json.JSONArray
import org.json.JSONObject

object ManifestJson {
    /** The list as a JSON array; null for no list. */
    @JvmStatic
    fun toJSONArray(list: List<*>?) = list?.let { JSONArray(it) }

    /** The string under the key, or null when the key is missing or null. */
    @JvmStatic
    fun tryGetString(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.getString(key)
}
