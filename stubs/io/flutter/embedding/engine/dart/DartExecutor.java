// Stand-in for the Flutter embedding (io.flutter): the engine's binary messenger. It carries encoded
// messages both ways between the platform's handlers and the Dart side, which here is whatever
// the host sets with setDartSide (the example, or a test). It also notes each channel's codec, as
// the Dart side knows it, so that the host can encode its calls and decode what comes back. As in
// the real engine, messages to Dart and replies to it must go on the main thread.
package io.flutter.embedding.engine.dart;

import android.os.Looper;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
  private static final Map<String, Object> CODECS = new ConcurrentHashMap<>();
  private volatile DartSide dartSide;

  /** What the Dart side does with a message that the platform sends it. */
  public interface DartSide {
    void onMessage(String channel, ByteBuffer message, BinaryReply reply);
  }

  /** Notes a channel's codec, whichever messenger (this one, or one handing on to it) it is made on. */
  public static void rememberCodec(BinaryMessenger messenger, String channel, Object codec) {
    CODECS.put(channel, codec);
  }

  /** The MessageCodec or MethodCodec of a channel that a plugin has made, or null. */
  public Object codecOf(String channel) {
    return CODECS.get(channel);
  }

  public void setDartSide(DartSide dartSide) {
    this.dartSide = dartSide;
  }

  /** Delivers a message from the Dart side to the platform's handler of the channel. */
  public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) {
      reply.reply(null);
    } else {
      handler.onMessage(message, bytes -> {
        ensureMainThread();
        reply.reply(bytes);
      });
    }
  }

  private static void ensureMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Not on the main thread: " + Thread.currentThread().getName());
    }
  }

  @Override
  public void send(String channel, ByteBuffer message) {
    send(channel, message, null);
  }

  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    ensureMainThread();
    DartSide side = dartSide;
    if (side != null) {
      side.onMessage(channel, message, callback == null ? reply -> { } : callback);
    } else if (callback != null) {
      callback.reply(null);
    }
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }
}
