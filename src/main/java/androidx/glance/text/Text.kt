package androidx.glance.text

import android.content.Context

/** The app's context once something has set it; null until then. */
@Volatile
var context: Context? = null
