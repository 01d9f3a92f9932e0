// Stand-in for mozilla android-components (support-ktx): string helpers.
package mozilla.components.support.ktx.kotlin

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes a base64 image, plain or as a data URL, to a bitmap of the given width and height;
 * null when the text is no base64 image.
 */
fun String.base64ToBitmap(width: Int, height: Int): Bitmap? {
    val bytes = try {
        Base64.decode(substringAfter("base64,"), Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        return null
    }
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    return Bitmap.createScaledBitmap(bitmap, width, height, true)
}
