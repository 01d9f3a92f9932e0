package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.content.ContextWrapper

/**
 * The application context as one profile sees it: the app's own context (rootApplicationContext)
 * and the profile's folder, relative to the app's data folder (relativePath).
 */
class ProfileContext(val rootApplicationContext: Context, val relativePath: String) : ContextWrapper(rootApplicationContext)
