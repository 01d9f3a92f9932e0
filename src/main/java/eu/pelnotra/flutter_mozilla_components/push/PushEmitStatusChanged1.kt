package eu.pelnotra.flutter_mozilla_components.push

import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImpl
import eu.pelnotra.flutter_mozilla_components.pigeons.replyWith
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The shrunk build's merged reply bodies; the kind picks the body: 26 answers the ML API's
 * no-argument call (whether the engine's ML is available).
 */
class PushEmitStatusChanged1(
    private val target: Any?,
    private val reply: BasicMessageChannel.Reply<Any?>,
    private val argument: Any?,
    private val kind: Int,
) {
    suspend fun execute() {
        when (kind) {
            26 -> replyWith(reply) { (target as GeckoMlApiImpl).isEngineAvailable() }
            else -> error("No body of kind $kind")
        }
    }
}
