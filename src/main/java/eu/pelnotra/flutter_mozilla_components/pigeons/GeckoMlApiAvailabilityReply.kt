package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImpl
import io.flutter.plugin.common.BasicMessageChannel

/** Answers the ML API's no-argument call: whether the engine's ML is available. */
class GeckoMlApiAvailabilityReply(
    private val api: GeckoMlApiImpl,
    private val reply: BasicMessageChannel.Reply<Any?>,
) {
    suspend fun execute() {
        replyWith(reply) { api.isEngineAvailable() }
    }
}
