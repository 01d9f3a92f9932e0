// Stand-in for the Flutter embedding (io.flutter): a named channel of messages encoded by a codec.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class BasicMessageChannel<T> {
  private final BinaryMessenger messenger;
  private final String name;
  private final MessageCodec<T> codec;

  public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
    DartExecutor.rememberCodec(messenger, name, codec);
  }

  public void send(T message) {
    send(message, null);
  }

  public void send(T message, Reply<T> callback) {
    messenger.send(name, codec.encodeMessage(message),
        callback == null ? null : bytes -> callback.reply(codec.decodeMessage(bytes)));
  }

  public void setMessageHandler(MessageHandler<T> handler) {
    if (handler == null) {
      messenger.setMessageHandler(name, null);
      return;
    }
    // An exception from the handler propagates here, while Flutter catches it, logs it and replies
    // with null.
    messenger.setMessageHandler(name, (message, reply) ->
        handler.onMessage(codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value))));
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }

  public interface Reply<T> {
    void reply(T reply);
  }
}
