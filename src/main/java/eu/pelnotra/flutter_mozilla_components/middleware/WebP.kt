/*
 * Bitmap-to-WebP encoder at quality 90, buffered in memory and returned as bytes.
 */
@file:JvmName("WebP")

package eu.pelnotra.flutter_mozilla_components.middleware

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** The bitmap as lossy WebP bytes. */
fun Bitmap.toWebPBytes(): ByteArray = ByteArrayOutputStream().use { stream ->
    @Suppress("DEPRECATION")
    compress(Bitmap.CompressFormat.WEBP, 90, stream)
    // Copies the buffered bytes out before use closes the stream.
    stream.toByteArray()
}
