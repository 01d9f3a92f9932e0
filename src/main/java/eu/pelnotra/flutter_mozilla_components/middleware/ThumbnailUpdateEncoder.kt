/*
 * Encodes a bitmap to WebP and posts the bytes to the UI thread for delivery to Flutter. Each
 * encoder is a suspend function of its CoroutineScope that the caller launches. It carries a
 * sequence number fixed when it was built. Cancellation is checked after encoding and before
 * posting. Failures, including out-of-memory, are logged and the update is dropped.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import mozilla.components.feature.recentlyclosed.FlutterEventMiddleware
import mozilla.components.support.base.log.Log
import org.mozilla.gecko.util.ThreadUtils
import java.util.concurrent.CancellationException

internal class ThumbnailUpdateEncoder(
    private val thumbnail: Bitmap,
    private val sessionId: String,
    private val middleware: FlutterEventMiddleware,
    private val sequence: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val maxWidth = 1280
            val maxHeight = 800
            val w = thumbnail.width
            val h = thumbnail.height
            // For 1920x1080 the ratio is about 1.78, which gives 1280x720. For 600x1000 it is 0.6,
            // which gives 480x800. A square becomes 800x800. Small images are scaled up.
            val aspectRatio = w.toFloat() / h
            // Landscape images are fitted to the maximum width, all others to the maximum height,
            // keeping the aspect ratio.
            val finalWidth: Int
            val finalHeight: Int
            if (w > h) {
                finalWidth = maxWidth
                // Truncation can produce zero: 1281x1 gives a height of 0. createScaledBitmap then
                // throws IllegalArgumentException, and the Exception handler logs it.
                finalHeight = (maxWidth / aspectRatio).toInt()
            } else {
                finalHeight = maxHeight
                finalWidth = (maxHeight * aspectRatio).toInt()
            }
            val bitmap = Bitmap.createScaledBitmap(thumbnail, finalWidth, finalHeight, true)
            val webpBytes = bitmap.toWebPBytes()
            // Throws CancellationException if the job was cancelled during encoding, so a stale
            // image is never posted.
            scope.coroutineContext.ensureActive()
            ThreadUtils.runOnUiThread(ThumbnailUpdateRunnable(middleware, sequence, sessionId, webpBytes))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.log(Log.Priority.ERROR, "Addon", e, "FlutterEventMiddleware: Failed to encode thumbnail for tab $sessionId")
        } catch (e: OutOfMemoryError) {
            Log.log(Log.Priority.ERROR, "Addon", e, "FlutterEventMiddleware: Out of memory encoding thumbnail for tab $sessionId")
        }
    }
}

/**
 * Same flow as ThumbnailUpdateEncoder, but the icon is encoded at its own size without scaling.
 */
internal class IconUpdateEncoder(
    private val icon: Bitmap,
    private val sessionId: String,
    private val middleware: FlutterEventMiddleware,
    private val sequence: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val webpBytes = icon.toWebPBytes()
            scope.coroutineContext.ensureActive()
            ThreadUtils.runOnUiThread(IconUpdateRunnable(middleware, sequence, sessionId, webpBytes))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.log(Log.Priority.ERROR, "Addon", e, "FlutterEventMiddleware: Failed to encode icon for $sessionId")
        } catch (e: OutOfMemoryError) {
            Log.log(Log.Priority.ERROR, "Addon", e, "FlutterEventMiddleware: Out of memory encoding icon for $sessionId")
        }
    }
}
