package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.content.ContextWrapper

/** A profile's context, beside the application context that all profiles share. */
open class ProfileContext(base: Context, val rootApplicationContext: Context) : ContextWrapper(base)
