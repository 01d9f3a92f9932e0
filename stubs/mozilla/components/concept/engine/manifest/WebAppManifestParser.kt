// Stand-in for mozilla android-components concept-engine: reads a web app manifest from the JSON
// that the engine hands over for a page (the W3C manifest's keys).
package mozilla.components.concept.engine.manifest

import android.graphics.Color
import mozilla.components.browser.menu2.view.MenuViewExternalSyntheticLambda1
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class WebAppManifestParser {
    /** The manifest, or null when the JSON is not one (no start_url, or an icon without its src...). */
    fun parse(json: JSONObject): WebAppManifest? = try {
        read(json)
    } catch (e: JSONException) {
        null
    }

    private fun read(json: JSONObject): WebAppManifest? {
        val startUrl = json.optString("start_url").ifEmpty { return null }
        val shareTarget = json.optJSONObject("share_target")
        return WebAppManifest(
            name = json.text("name"),
            startUrl = startUrl,
            shortName = json.text("short_name"),
            display = json.constant<WebAppManifest.DisplayMode>("display"),
            backgroundColor = json.color("background_color"),
            description = json.text("description"),
            // the icons and related applications are read by the shrunk build's parser lambdas
            icons = json.objects("icons").mapNotNull { MenuViewExternalSyntheticLambda1(19.toByte())(it) as WebAppManifest.Icon? },
            dir = json.constant<WebAppManifest.TextDirection>("dir"),
            lang = json.text("lang"),
            orientation = json.constant<WebAppManifest.Orientation>("orientation"),
            scope = json.text("scope"),
            themeColor = json.color("theme_color"),
            relatedApplications = json.objects("related_applications").mapNotNull {
                MenuViewExternalSyntheticLambda1(14.toByte())(it) as WebAppManifest.ExternalApplicationResource?
            },
            preferRelatedApplications = json.optBoolean("prefer_related_applications"),
            shareTarget = shareTarget?.let { target ->
                val params = target.optJSONObject("params") ?: JSONObject()
                WebAppManifest.ShareTarget(
                    action = target.getString("action"),
                    method = target.constant<WebAppManifest.ShareTarget.RequestMethod>("method") ?: WebAppManifest.ShareTarget.RequestMethod.GET,
                    encType = WebAppManifest.ShareTarget.EncodingType.entries.firstOrNull { it.type == target.optString("enctype") }
                        ?: WebAppManifest.ShareTarget.EncodingType.URL_ENCODED,
                    params = WebAppManifest.ShareTarget.Params(params.text("title"), params.text("text"), params.text("url"), params.objects("files").map { file ->
                        val accept = file.optJSONArray("accept")
                        WebAppManifest.ShareTarget.Files(file.getString("name"), accept?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: listOfNotNull(file.text("accept")))
                    }),
                )
            },
        )
    }

    private fun JSONObject.text(key: String): String? = if (isNull(key)) null else optString(key)

    /** A keyword such as minimal-ui as the enum's constant MINIMAL_UI; null for an unknown one. */
    private inline fun <reified T : Enum<T>> JSONObject.constant(key: String): T? =
        text(key)?.uppercase(Locale.ROOT)?.replace('-', '_')?.let { name -> enumValues<T>().firstOrNull { it.name == name } }

    private fun JSONObject.color(key: String): Int? = text(key)?.let { runCatching { Color.parseColor(it) }.getOrNull() }

    private fun JSONObject.objects(key: String): List<JSONObject> =
        optJSONArray(key)?.let { array: JSONArray -> (0 until array.length()).mapNotNull { array.optJSONObject(it) } } ?: emptyList()
}
