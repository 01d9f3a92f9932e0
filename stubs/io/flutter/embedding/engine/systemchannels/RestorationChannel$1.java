// Stand-in for the Flutter embedding (io.flutter): in the shrunk build this name stands for the
// result that a method channel hands to its handler: it encodes the reply with the channel's codec
// and sends it back to Dart.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;

public final class RestorationChannel$1 implements MethodChannel.Result {
  private final MethodCodec codec;
  private final BinaryMessenger.BinaryReply reply;

  public RestorationChannel$1(MethodCodec codec, BinaryMessenger.BinaryReply reply) {
    this.codec = codec;
    this.reply = reply;
  }

  @Override
  public void success(Object result) {
    reply.reply(codec.encodeSuccessEnvelope(result));
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
  }

  @Override
  public void notImplemented() {
    reply.reply(null);
  }
}
