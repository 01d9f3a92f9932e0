/*
 * Hands each channel message to a reply object inside a coroutine launched on the main dispatcher,
 * so onMessage returns at once and the reply is sent later from that coroutine. The classId fixed
 * at construction picks which reply object is built.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImpl
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// classId selects the channel: 0 and 1 take a documents list, any other value takes no arguments
@Suppress("UNCHECKED_CAST")
class GeckoMlApiMessageHandler(
    private val api: GeckoMlApiImpl,
    private val classId: Byte
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (classId) {
            (0).toByte() -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // The message must be a list whose element 0 is the documents list; id 0 asks
                    // for topic prediction, id 1 below for embeddings.
                    GeckoMlApiReplyCoroutine(api, (message as List<Any?>)[0] as List<Any>, reply, 0).execute()
                }
            }
            (1).toByte() -> {
                CoroutineScope(Dispatchers.Main).launch {
                    GeckoMlApiReplyCoroutine(api, (message as List<Any?>)[0] as List<Any>, reply, 1).execute()
                }
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // The message is not read here, since the availability check takes no
                    // arguments.
                    GeckoMlApiAvailabilityReply(api, reply).execute()
                }
            }
        }
    }
}
