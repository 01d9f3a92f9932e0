// Names of the shrunk build that the menu lambdas use in place of Kotlin's and kotlinx's (which no
// source may declare, or whose real classes lack these members): helpers of mozilla android-components
// (not on Maven Central) and of kotlinx, merged under those names. Each hands on to the library
// call it stands for.
package mozilla.components.browser.menu2.view

import android.content.Context
import androidx.core.content.ContextCompat
import mozilla.components.support.base.facts.Action
import mozilla.components.support.base.facts.Fact
import mozilla.components.support.base.facts.Facts
import org.json.JSONArray
import org.json.JSONObject

/** A holder: the shrunk build keeps a lazy's captured context in its [matcher]. */
class MatcherMatchResult(@JvmField val matcher: Any?)

object MathKt {
    @JvmStatic
    fun getDrawable(context: Context, id: Int) = ContextCompat.getDrawable(context, id)
}

object RangesKt {
    @JvmStatic
    fun until(from: Int, to: Int) = from until to

    /** The list as a JSON array; null for no list. */
    @JvmStatic
    fun toJSONArray(list: List<*>?) = list?.let { JSONArray(it) }
}

object SequencesKt__SequencesJVMKt {
    /** The string under the key, or null when the key is missing or null. */
    @JvmStatic
    fun tryGetString(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.getString(key)
}

object JvmClassMappingKt {
    /** Tells the facts processors that the toolbar's item had this action. */
    @JvmStatic
    fun emitToolbarFact(action: Action, item: String) = Facts.collect(Fact("browser_toolbar", action, item))
}
