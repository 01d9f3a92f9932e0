package eu.pelnotra.flutter_mozilla_components

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/**
 * The components' messenger, which the profile lock's Flutter API sends through: it hands messages
 * on to the Flutter engine attached last, [target]; without one, Dart gets nothing and a reply comes
 * back empty.
 */
class EngineMessengerProxy : BinaryMessenger {
    @Volatile
    @JvmField
    var target: BinaryMessenger? = null

    override fun send(channel: String, message: ByteBuffer?) {
        target?.send(channel, message)
    }

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        target?.send(channel, message, callback) ?: callback?.reply(null)
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        target?.setMessageHandler(channel, handler)
    }
}
