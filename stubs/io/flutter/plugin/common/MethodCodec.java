// Stand-in for the Flutter embedding (io.flutter): method calls and their result envelopes as bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
  ByteBuffer encodeMethodCall(MethodCall call);

  MethodCall decodeMethodCall(ByteBuffer call);

  ByteBuffer encodeSuccessEnvelope(Object result);

  ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

  /** Returns the result of a success envelope; throws FlutterException for an error envelope. */
  Object decodeEnvelope(ByteBuffer envelope);
}
