/*
 * Registers the two IntentHost channels, takePendingIntents with id 0 and releaseDelivery with id
 * 1. Each is bound to an IntentHostMessageHandler wrapping the same plugin instance. The codec is
 * IntentPigeonCodec, created lazily and shared by both channels. A null api clears both handlers.
 */
package eu.pelnotra.simple_intent_receiver.pigeons

import eu.pelnotra.simple_intent_receiver.SimpleIntentReceiverPlugin

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

object `IntentHostSetup` {
  /** The codec used by IntentHost. */
  val codec: MessageCodec<Any?> by lazy {
    IntentPigeonCodec()
  }
  /** Sets up an instance of `IntentHost` to handle messages from the `binaryMessenger`. */
  @JvmOverloads
  fun setUp(
    binaryMessenger: BinaryMessenger,
    api: SimpleIntentReceiverPlugin?,
    messageChannelSuffix: String = "",
  ) {
    // A suffix "x" turns the names into "...takePendingIntents.x" and "...releaseDelivery.x". An
    // empty suffix leaves the names unchanged.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentHost.takePendingIntents$separatedMessageChannelSuffix", codec)
      if (api != null) {
        // Id 0 selects the branch that sets buildCalled and drains the queue.
        channel.setMessageHandler(`IntentHostMessageHandler`(api, 0))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentHost.releaseDelivery$separatedMessageChannelSuffix", codec)
      if (api != null) {
        // Id 1 falls into the handler's else branch, which resets buildCalled.
        channel.setMessageHandler(`IntentHostMessageHandler`(api, 1))
      } else {
        channel.setMessageHandler(null)
      }
    }
  }
}
