package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Answers each method's channel of a host API with its handler (given the call's arguments), or
 * stops answering when answering is false. A handler's result goes back in a list, an exception
 * as Pigeon's error list.
 */
@Suppress("UNCHECKED_CAST")
internal fun setUpHostApi(
  binaryMessenger: BinaryMessenger,
  api: String,
  messageChannelSuffix: String,
  codec: MessageCodec<Any?>,
  answering: Boolean,
  handlers: Map<String, (List<Any?>) -> Any?>,
) {
  val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
  for ((method, handler) in handlers) {
    val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.$api.$method$suffix", codec)
    if (!answering) {
      channel.setMessageHandler(null)
      continue
    }
    channel.setMessageHandler { message, reply ->
      val wrapped = try {
        val result = handler((message as List<Any?>?).orEmpty())
        listOf(if (result == Unit) null else result)
      } catch (exception: Throwable) {
        exception.toPigeonError()
      }
      reply.reply(wrapped)
    }
  }
}
