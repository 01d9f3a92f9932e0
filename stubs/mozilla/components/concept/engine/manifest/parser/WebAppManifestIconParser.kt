// Stand-in for mozilla android-components' web app manifest parser helpers (not on Maven Central).
package mozilla.components.concept.engine.manifest.parser

import org.json.JSONArray

/** An enum's name as a manifest writes it: MINIMAL_UI is "minimal-ui". */
fun serializeEnumName(name: String) = name.lowercase().replace('_', '-')

/** The names in a manifest value: a space-separated string or an array of strings; else null. */
fun parseStringSet(value: Any?): Sequence<String>? = when (value) {
    is String -> value.split(' ').asSequence().filter { it.isNotEmpty() }
    is JSONArray -> (0 until value.length()).asSequence().map { value.getString(it) }
    else -> null
}
