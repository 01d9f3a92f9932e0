package eu.pelnotra.flutter_mozilla_components.ext

import android.content.SharedPreferences

/** Puts a value of any type that SharedPreferences keeps. */
fun SharedPreferences.Editor.putAny(key: String, value: Any): SharedPreferences.Editor = when (value) {
    is String -> putString(key, value)
    is Int -> putInt(key, value)
    is Long -> putLong(key, value)
    is Float -> putFloat(key, value)
    is Boolean -> putBoolean(key, value)
    is Set<*> -> putStringSet(key, value.map { it as String }.toSet())
    else -> throw IllegalArgumentException("Not a preference value: $value")
}
