package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.content.ContextWrapper

/**
 * A profile's context, beside the application context that all profiles share; relativePath is the
 * profile's folder, relative to the app's data folder.
 */
open class ProfileContext(base: Context, val rootApplicationContext: Context, val relativePath: String = "") : ContextWrapper(base)
