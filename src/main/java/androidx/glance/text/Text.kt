package androidx.glance.text

import android.content.Context
import android.os.Environment

/** The app's context once something has set it; null until then. */
@Volatile
var context: Context? = null

/** The folder that downloads go to: the device's shared Downloads folder. */
fun read(context: Context): String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
