/*
 * Sends pointer queries from the host to Dart over per-call BasicMessageChannels that share one
 * lazily created codec. hitTest sends x, y and the text-selection flag as a three-element list and
 * passes Dart's answer to a PointerHitTestReply. pointerExit sends no payload and routes the reply
 * to an IntentEventsReply. Each channel name is the method's fixed name, plus a dot and the suffix
 * when the suffix is non-empty; this constructor always leaves the suffix empty.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import eu.pelnotra.flutter_mozilla_components.LazyInitializer;
import eu.pelnotra.simple_intent_receiver.pigeons.IntentEventsReply;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import eu.pelnotra.flutter_mozilla_components.pointer.HitTestCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Generated class from Pigeon that represents Flutter messages that can be called from Java.
 */
public final class PointerInputFlutterApi {
  // Message codec, created on first use.
  public static final Lazy codec$delegate =
      LazyKt.lazy(new LazyInitializer((byte) 14));
  public final BinaryMessenger binaryMessenger;
  public final String messageChannelSuffix;

  public PointerInputFlutterApi(BinaryMessenger binaryMessenger) {
    this.binaryMessenger = binaryMessenger;
    this.messageChannelSuffix = "";
  }

  public final void hitTest(
      double xArg,
      double yArg,
      boolean wantTextSelectionArg,
      HitTestCallback callback) {
    // With the empty suffix set by the constructor, the name is the bare method name with no
    // trailing dot.
    final String channelName =
        "dev.flutter.pigeon.flutter_mozilla_components.PointerInputFlutterApi.hitTest"
            .concat(messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "");
    MessageCodec codec = (MessageCodec) codec$delegate.getValue();
    BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(binaryMessenger, channelName, codec);
    channel.send(
        CollectionsKt.listOf(Double.valueOf(xArg), Double.valueOf(yArg), Boolean.valueOf(wantTextSelectionArg)),
        new PointerHitTestReply(callback, channelName));
  }

  public final void pointerExit(IgnoredReply callback) {
    final String channelName =
        "dev.flutter.pigeon.flutter_mozilla_components.PointerInputFlutterApi.pointerExit"
            .concat(messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "");
    MessageCodec codec = (MessageCodec) codec$delegate.getValue();
    BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(binaryMessenger, channelName, codec);
    // The message is null because pointerExit takes no arguments.
    channel.send(
        null,
        new IntentEventsReply(callback, channelName, (byte) 26));
  }
}
