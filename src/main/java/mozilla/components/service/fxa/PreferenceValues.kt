/*
 * Converts preference maps to and from JSON whose entries carry a type tag, so a read returns the
 * Kotlin type that was written. The snapshot extension applies the encoder to each file's map and
 * to the default keys.
 */
package mozilla.components.service.fxa

import eu.pelnotra.flutter_mozilla_components.maintenance.PreferenceSnapshot
import org.json.JSONArray
import org.json.JSONObject

/** Preference values as JSON that keeps their types: each is {"type": ..., "value": ...}. */
fun encodeValues(values: Map<String, Any>): JSONObject = JSONObject().apply {
    for ((key, value) in values) {
        // A Double or any other unlisted type throws, abandoning the whole object.
        val type = when (value) {
            is String -> "string"
            is Int -> "int"
            is Long -> "long"
            is Float -> "float"
            is Boolean -> "boolean"
            is Set<*> -> "stringSet"
            else -> throw IllegalArgumentException("Not a preference value: $value")
        }
        // Only sets are converted, into a JSON array; every other value is stored as it is.
        put(key, JSONObject().put("type", type).put("value", if (value is Set<*>) JSONArray(value) else value))
    }
}

/** The typed values that [encodeValues] wrote; none for a missing object. */
fun decodeValues(json: JSONObject?): Map<String, Any> = buildMap {
    json?.keys()?.forEach { key ->
        val entry = json.getJSONObject(key)
        // Any tag besides the five scalar ones is read as an array of strings. Floats come back
        // through a double.
        put(key, when (entry.getString("type")) {
            "string" -> entry.getString("value")
            "int" -> entry.getInt("value")
            "long" -> entry.getLong("value")
            "float" -> entry.getDouble("value").toFloat()
            "boolean" -> entry.getBoolean("value")
            else -> entry.getJSONArray("value").let { array -> (0 until array.length()).map(array::getString).toSet() }
        })
    }
}

/** The snapshot in the form that FxaDeviceSettingsCache.readSnapshot reads. */
fun PreferenceSnapshot.toJSON(): JSONObject = JSONObject()
    .put("version", version)
    .put("files", JSONObject(files.mapValues { encodeValues(it.value) }))
    .put("defaultKeys", encodeValues(defaultKeys))
