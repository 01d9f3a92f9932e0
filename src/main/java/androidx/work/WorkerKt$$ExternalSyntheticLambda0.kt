package androidx.work

import eu.pelnotra.flutter_mozilla_components.pigeons.PointerHitTest
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputFlutterError
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The shrunk build's reply of a Flutter API call that decodes Dart's answer for its callback; the
 * kind picks the body: 8 a pointer hit test (a PointerHitTest, or a PointerInputFlutterError).
 */
class `WorkerKt$$ExternalSyntheticLambda0`(
    private val callback: (Result<PointerHitTest>) -> Unit,
    private val channelName: String,
    private val kind: Byte,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        check(kind.toInt() == 8) { "No reply of kind $kind" }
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
