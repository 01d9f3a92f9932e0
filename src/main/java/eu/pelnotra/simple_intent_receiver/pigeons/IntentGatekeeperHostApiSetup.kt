/*
 * Registers five Flutter message channels on the given messenger, one for each gatekeeper
 * operation: setConfig, setCustomTabsEnabled, resolvePackageLabel, getPendingAlwaysAllows and
 * ackPendingAlwaysAllows. Each channel gets its own IntentGatekeeperMessageHandler. Every handler
 * wraps the same api object and carries a numeric id from 0 to 4 that picks which branch of the
 * handler runs. A null api clears the handler on all five channels. Every channel uses the one
 * shared codec.
 */
package eu.pelnotra.simple_intent_receiver.pigeons

import eu.pelnotra.simple_intent_receiver.IntentGatekeeperHostApiImpl

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

object `IntentGatekeeperHostApiSetup` {
  /** The codec used by IntentGatekeeperHostApi. */
  val codec: MessageCodec<Any?> by lazy {
    // Built on first access and then reused by all five channels, so both sides exchange values in
    // the standard codec's encoding.
    StandardMessageCodec()
  }
  /** Sets up an instance of `IntentGatekeeperHostApi` to handle messages from the `binaryMessenger`. */
  @JvmOverloads
  fun setUp(
    binaryMessenger: BinaryMessenger,
    api: IntentGatekeeperHostApiImpl?,
    messageChannelSuffix: String = "",
  ) {
    // A suffix "tab" yields ".tab", so the first channel becomes
    // "...IntentGatekeeperHostApi.setConfig.tab". An empty suffix adds nothing, which avoids a
    // trailing dot.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentGatekeeperHostApi.setConfig$separatedMessageChannelSuffix", codec)
      if (api != null) {
        // Id 0 selects the setConfig branch in IntentGatekeeperMessageHandler. These ids must stay
        // in step with its when branches.
        channel.setMessageHandler(`IntentGatekeeperMessageHandler`(api, 0))
      } else {
        // Removes any handler earlier registered under this channel name.
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentGatekeeperHostApi.setCustomTabsEnabled$separatedMessageChannelSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(`IntentGatekeeperMessageHandler`(api, 1))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentGatekeeperHostApi.resolvePackageLabel$separatedMessageChannelSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(`IntentGatekeeperMessageHandler`(api, 2))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentGatekeeperHostApi.getPendingAlwaysAllows$separatedMessageChannelSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(`IntentGatekeeperMessageHandler`(api, 3))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.simple_intent_receiver.IntentGatekeeperHostApi.ackPendingAlwaysAllows$separatedMessageChannelSuffix", codec)
      if (api != null) {
        // Id 4 reaches the handler's else branch, so any id other than 0 to 3 behaves as
        // ackPendingAlwaysAllows.
        channel.setMessageHandler(`IntentGatekeeperMessageHandler`(api, 4))
      } else {
        channel.setMessageHandler(null)
      }
    }
  }
}
