package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.BasicMessageChannel

/**
 * The reply of the pointer hit test Flutter API call that decodes Dart's answer for its callback
 * (a PointerHitTest, or a PointerInputFlutterError).
 */
class PointerHitTestReply(
    private val callback: (Result<PointerHitTest>) -> Unit,
    private val channelName: String,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback(
            when {
                reply !is List<*> -> Result.failure(PointerInputFlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
                reply.size > 1 -> Result.failure(PointerInputFlutterError(reply[0] as String, reply[1] as String?, reply[2] as String?))
                reply[0] == null -> Result.failure(PointerInputFlutterError("null-error", "Flutter api returned null value for non-null return value.", ""))
                else -> Result.success(reply[0] as PointerHitTest)
            },
        )
    }
}
