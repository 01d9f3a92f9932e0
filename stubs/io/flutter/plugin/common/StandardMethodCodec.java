// Stand-in for the Flutter embedding (io.flutter): method calls and envelopes in the standard
// encoding. A call is its method name then its arguments; a success envelope is 0 then the result;
// an error envelope is 1 then code, message and details.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec implements MethodCodec {
  public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

  private final StandardMessageCodec messageCodec;

  public StandardMethodCodec(StandardMessageCodec messageCodec) {
    this.messageCodec = messageCodec;
  }

  /** Encodes the values in order, after the envelope flag when it is 0 or more. */
  private ByteBuffer encode(int flag, Object... values) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    if (flag >= 0) {
      stream.write(flag);
    }
    for (Object value : values) {
      messageCodec.writeValue(stream, value);
    }
    ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
    buffer.put(stream.toByteArray());
    buffer.rewind();
    return buffer;
  }

  @Override
  public ByteBuffer encodeMethodCall(MethodCall call) {
    return encode(-1, call.method, call.arguments);
  }

  @Override
  public MethodCall decodeMethodCall(ByteBuffer call) {
    call.order(ByteOrder.LITTLE_ENDIAN);
    Object method = messageCodec.readValue(call);
    Object arguments = messageCodec.readValue(call);
    if (method instanceof String && !call.hasRemaining()) {
      return new MethodCall((String) method, arguments);
    }
    throw new IllegalArgumentException("Method call corrupted");
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    return encode(0, result);
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
    return encode(1, code, message, details);
  }

  @Override
  public Object decodeEnvelope(ByteBuffer envelope) {
    envelope.order(ByteOrder.LITTLE_ENDIAN);
    byte flag = envelope.get();
    if (flag == 0) {
      Object result = messageCodec.readValue(envelope);
      if (!envelope.hasRemaining()) {
        return result;
      }
    } else if (flag == 1) {
      Object code = messageCodec.readValue(envelope);
      Object message = messageCodec.readValue(envelope);
      Object details = messageCodec.readValue(envelope);
      if (code instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
        throw new FlutterException((String) code, (String) message, details);
      }
    }
    throw new IllegalArgumentException("Envelope corrupted");
  }
}
