// Stand-in for mozilla android-components' support-base (not on Maven Central): a stable id for each
// tag (a notification's, for example), the same across runs, kept in the app's preferences.
package mozilla.components.support.base.ids

import android.content.Context

object SharedIdsHelper {
    private const val FIRST_ID = 10000

    @JvmStatic
    @Synchronized
    fun getIdForTag(context: Context, tag: String): Int {
        val prefs = context.getSharedPreferences("mozac_support_base_shared_ids_helper", Context.MODE_PRIVATE)
        val id = prefs.getInt(tag, -1)
        if (id != -1) return id
        val next = prefs.getInt("next_id", FIRST_ID)
        prefs.edit().putInt(tag, next).putInt("next_id", next + 1).apply()
        return next
    }
}
