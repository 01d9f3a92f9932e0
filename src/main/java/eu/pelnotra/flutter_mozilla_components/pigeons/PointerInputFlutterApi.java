package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.biometric.BiometricManager;
import androidx.work.WorkerKt$$ExternalSyntheticLambda0;

import eu.pelnotra.flutter_mozilla_components.startup.AppHalfBootstrapLambda0;
import eu.pelnotra.flutter_mozilla_components.LazyInitializer;
import eu.pelnotra.simple_intent_receiver.pigeons.IntentEventsReply;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import eu.pelnotra.locale_resolver.pigeons.SynchronizedLazyImpl;
import eu.pelnotra.flutter_mozilla_components.pointer.AbstractMap$$ExternalSyntheticLambda0;

import org.webrtc.GlUtil;

/**
 * Generated class from Pigeon that represents Flutter messages that can be called from Java.
 */
public final class PointerInputFlutterApi {
  // Message codec, created on first use.
  public static final SynchronizedLazyImpl codec$delegate =
      new SynchronizedLazyImpl(new LazyInitializer((byte) 14));
  public final BinaryMessenger binaryMessenger;
  /**
   * Always empty here, so channel names carry no suffix.
   */
  public final String messageChannelSuffix;

  public PointerInputFlutterApi(BinaryMessenger binaryMessenger) {
    this.binaryMessenger = binaryMessenger;
    this.messageChannelSuffix = "";
  }

  public final void hitTest(
      double xArg,
      double yArg,
      boolean wantTextSelectionArg,
      AbstractMap$$ExternalSyntheticLambda0 callback) {
    // A non-empty suffix is appended after a dot, so suffix "b" gives "...hitTest.b". An empty
    // suffix leaves the base name, which must match the receiving side exactly.
    final String channelName =
        "dev.flutter.pigeon.flutter_mozilla_components.PointerInputFlutterApi.hitTest"
            .concat(messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "");
    MessageCodec codec = (MessageCodec) codec$delegate.getValue();
    BiometricManager channel =
        new BiometricManager(binaryMessenger, channelName, codec, (byte) 29, false);
    // Arguments travel as a positional list of x, y, wantTextSelection. The receiver reads them by
    // index, so this order is fixed.
    channel.send(
        GlUtil.listOf(Double.valueOf(xArg), Double.valueOf(yArg), Boolean.valueOf(wantTextSelectionArg)),
        new WorkerKt$$ExternalSyntheticLambda0(callback, channelName, (byte) 8));
  }

  public final void pointerExit(AppHalfBootstrapLambda0 callback) {
    final String channelName =
        "dev.flutter.pigeon.flutter_mozilla_components.PointerInputFlutterApi.pointerExit"
            .concat(messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "");
    MessageCodec codec = (MessageCodec) codec$delegate.getValue();
    BiometricManager channel =
        new BiometricManager(binaryMessenger, channelName, codec, (byte) 29, false);
    // pointerExit carries no arguments, so the message body is null.
    channel.send(
        null,
        new IntentEventsReply(callback, channelName, (byte) 26));
  }
}
