/*
 * Runnables that send already-encoded WebP bytes for a session to Flutter on whatever thread runs
 * them. They reuse the sequence number passed in and do not draw a new one. Thumbnails go through
 * the generated onThumbnailChange call, while icons are sent over a hand-built onIconUpdate
 * channel.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoStateEvents
import io.flutter.plugin.common.BasicMessageChannel
import mozilla.components.feature.recentlyclosed.FlutterEventMiddleware

/**
 * Delivers a tab's WebP thumbnail to Flutter. ThumbnailUpdateEncoder posts it to the UI thread after
 * encoding.
 */
class ThumbnailUpdateRunnable(
    private val middleware: FlutterEventMiddleware,
    private val sequence: Long,
    private val sessionId: String,
    private val webpBytes: ByteArray,
) : Runnable {
    override fun run() {
        val storage = middleware.storage as GeckoStateEvents
        storage.onThumbnailChange(sequence, sessionId, webpBytes, {})
    }
}

/**
 * Posted by IconUpdateEncoder. The Flutter handler decodes the list as sequence, session id,
 * bytes, and any reply is ignored.
 */
class IconUpdateRunnable(
    private val middleware: FlutterEventMiddleware,
    private val sequence: Long,
    private val sessionId: String,
    private val webpBytes: ByteArray,
) : Runnable {
    override fun run() {
        val storage = middleware.storage as GeckoStateEvents
        val messageChannelSuffix = storage.messageChannelSuffix
        val channelName = "dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents.onIconUpdate" +
            (if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else "")
        BasicMessageChannel(storage.binaryMessenger, channelName, GeckoStateEvents.codec)
            .send(listOf(sequence, sessionId, webpBytes)) { _ -> }
    }
}
