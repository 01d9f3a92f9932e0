package eu.pelnotra.flutter_mozilla_components.pigeons;

import eu.pelnotra.flutter_mozilla_components.LazyInitializer;
import eu.pelnotra.flutter_mozilla_components.EngineMessengerProxy;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

/**
 * Generated class from Pigeon that represents Flutter messages that can be called from Java.
 */
public final class ProfileLockFlutterApi {
  // Message codec, created on first use.
  public static final Lazy codec$delegate =
      LazyKt.lazy(new LazyInitializer((byte) 16));
  public final BinaryMessenger binaryMessenger;
  public final String messageChannelSuffix;

  /**
   * An EngineMessengerProxy can be stored here only because it is a BinaryMessenger. The channel suffix is
   * always empty.
   */
  public ProfileLockFlutterApi(EngineMessengerProxy binaryMessenger) {
    this.binaryMessenger = binaryMessenger;
    this.messageChannelSuffix = "";
  }

  /**
   * Asks Dart whether the password opens the profile. The callback gets Dart's
   * ProfilePasswordReply, or a FlutterError: Dart's, or a channel error when nothing answered.
   */
  public final void checkProfilePassword(String profileIdArg, String passwordArg, Function1<Object, Unit> callback) {
    final String channelName =
        "dev.flutter.pigeon.flutter_mozilla_components.ProfileLockFlutterApi.checkProfilePassword"
            .concat(messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "");
    MessageCodec codec = (MessageCodec) codec$delegate.getValue();
    BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(binaryMessenger, channelName, codec);
    channel.send(CollectionsKt.listOf(profileIdArg, passwordArg), reply -> {
      if (!(reply instanceof List)) {
        callback.invoke(new FlutterError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
        return;
      }
      List list = (List) reply;
      callback.invoke(list.size() > 1 ? new FlutterError((String) list.get(0), (String) list.get(1), (String) list.get(2)) : list.get(0));
    });
  }
}
