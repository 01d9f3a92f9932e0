/*
 * Sends push status updates from the host side to Dart over a BasicMessageChannel. Its codec is
 * created once, on first use, and shared by every instance.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.Collections;

public final class GeckoPushEvents {
  // Lazily created message codec.
  public static final Lazy codec$delegate =
      LazyKt.lazy(
          new PigeonCodecFactory(
              /* id= */ (byte) 26));

  public final BinaryMessenger binaryMessenger;
  public final String messageChannelSuffix;

  public GeckoPushEvents(BinaryMessenger argBinaryMessenger) {
    this.binaryMessenger = argBinaryMessenger;
    this.messageChannelSuffix = "";
  }

  /** Tells Dart the push status (a PushStatus) after it changed. */
  @SuppressWarnings("unchecked")
  public final void onStatusChanged(Object statusArg) {
    // The constructor leaves the suffix empty, so the name ends at onStatusChanged with no
    // trailing dot.
    String channelName = "dev.flutter.pigeon.flutter_mozilla_components.GeckoPushEvents.onStatusChanged"
        + (messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix);
    // A new channel object is made on each call, and send is called without a reply callback, so
    // any answer from Dart is dropped.
    new BasicMessageChannel<Object>(binaryMessenger, channelName, (MessageCodec<Object>) codec$delegate.getValue())
        .send(Collections.singletonList(statusArg));
  }
}
