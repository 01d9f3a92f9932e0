package eu.pelnotra.flutter_mozilla_components.feature

import android.content.Context
import android.util.TypedValue

/**
 * The colour that the context's theme gives the attribute (a colour, or a colour resource), or
 * null when the theme does not set it.
 */
fun getColorOrNull(context: Context, attr: Int): Int? {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return null
    return when {
        value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> value.data
        value.resourceId != 0 -> context.getColor(value.resourceId)
        else -> null
    }
}
