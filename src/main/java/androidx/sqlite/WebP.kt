@file:JvmName("WebP")

package androidx.sqlite

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** The bitmap as lossy WebP bytes (a name of the shrunk build: the app's own bitmap helper). */
fun Bitmap.toWebPBytes(): ByteArray = ByteArrayOutputStream().use { stream ->
    @Suppress("DEPRECATION")
    compress(Bitmap.CompressFormat.WEBP, 90, stream)
    stream.toByteArray()
}
