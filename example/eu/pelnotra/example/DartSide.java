package eu.pelnotra.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Plays the Dart side of the engine: sends calls to the plugins' channels, encoded with each
 * channel's codec, waits for the replies, and records (and prints) what the plugins send to Dart.
 */
public final class DartSide implements DartExecutor.DartSide {
  private static final long TIMEOUT_MS = 10_000;

  private final DartExecutor executor;
  private final Consumer<String> printer;
  private final List<Object[]> received = Collections.synchronizedList(new ArrayList<>());
  private final AtomicInteger started = new AtomicInteger();
  private final Map<String, Deque<List<Object>>> answers = new ConcurrentHashMap<>();

  public DartSide(DartExecutor executor, Consumer<String> printer) {
    this.executor = executor;
    this.printer = printer;
    executor.setDartSide(this);
  }

  /** Sends a message on a message channel (a Pigeon host API) and returns the decoded reply. */
  @SuppressWarnings("unchecked")
  public Object send(String channel, Object message) {
    MessageCodec<Object> codec = (MessageCodec<Object>) codecOf(channel);
    return codec.decodeMessage(dispatch(channel, codec.encodeMessage(message)));
  }

  /** Calls a method on a method or event channel; returns its result or throws FlutterException. */
  public Object invoke(String channel, String method, Object arguments) {
    MethodCodec codec = (MethodCodec) codecOf(channel);
    ByteBuffer reply = dispatch(channel, codec.encodeMethodCall(new MethodCall(method, arguments)));
    if (reply == null) {
      throw new FlutterException("notImplemented", method + " is not implemented on " + channel, null);
    }
    return codec.decodeEnvelope(reply);
  }

  /**
   * Calls a method on a method channel without waiting: its result, when it comes, is recorded as a
   * value received on the channel (and printed); awaitStarted waits for it.
   */
  public void start(String channel, String method, Object arguments) {
    MethodCodec codec = (MethodCodec) codecOf(channel);
    started.incrementAndGet();
    executor.dispatchFromDart(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), bytes -> {
      Object value;
      try {
        value = bytes == null ? "notImplemented" : codec.decodeEnvelope(bytes.rewind());
      } catch (FlutterException e) {
        value = "error " + e.code + ": " + e.getMessage();
      }
      received.add(new Object[] {channel, value});
      printer.accept("reply " + channel + " " + value);
      started.decrementAndGet();
    });
  }

  /**
   * Makes Dart answer the next message that a plugin sends on a channel with this reply (Pigeon's
   * list form: [value], or [code, message, details] for an error) instead of an empty result.
   */
  public void answer(String channel, List<Object> reply) {
    answers.computeIfAbsent(channel, c -> new ConcurrentLinkedDeque<>()).add(reply);
  }

  /** Waits until every started call has its result. */
  public void awaitStarted() {
    waitFor(() -> started.get() == 0, "the started calls");
  }

  /** The values the plugins have sent to Dart on a channel, in order. */
  public List<Object> received(String channel) {
    List<Object> values = new ArrayList<>();
    synchronized (received) {
      for (Object[] entry : received) {
        if (entry[0].equals(channel)) {
          values.add(entry[1]);
        }
      }
    }
    return values;
  }

  /** Runs the main looper until nothing is left on it. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onMessage(String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
    Object codec = codecOf(channel);
    Object value;
    if (codec instanceof MethodCodec) {
      try {
        value = message == null ? "end of stream" : ((MethodCodec) codec).decodeEnvelope(message);
      } catch (FlutterException e) {
        value = "error " + e.code + ": " + e.getMessage();
      }
      reply.reply(null);
    } else {
      value = ((MessageCodec<Object>) codec).decodeMessage(message);
      // Dart's Pigeon handlers answer a call with its result in a list: the one given, else empty.
      Deque<List<Object>> queued = answers.get(channel);
      List<Object> answer = queued == null ? null : queued.poll();
      reply.reply(((MessageCodec<Object>) codec).encodeMessage(answer != null ? answer : Collections.singletonList(null)));
    }
    received.add(new Object[] {channel, value});
    printer.accept("event " + channel + " " + value);
  }

  private Object codecOf(String channel) {
    Object codec = executor.codecOf(channel);
    if (codec == null) {
      throw new IllegalArgumentException("No plugin has set up " + channel);
    }
    return codec;
  }

  private ByteBuffer dispatch(String channel, ByteBuffer message) {
    AtomicReference<Object[]> reply = new AtomicReference<>();
    executor.dispatchFromDart(channel, message, bytes -> reply.set(new Object[] {bytes}));
    waitFor(() -> reply.get() != null, "a reply on " + channel);
    ByteBuffer bytes = (ByteBuffer) reply.get()[0];
    if (bytes != null) {
      bytes.rewind();
    }
    return bytes;
  }

  /** Runs the main looper until done holds; fails after TIMEOUT_MS. */
  static void waitFor(BooleanSupplier done, String what) {
    long deadline = System.currentTimeMillis() + TIMEOUT_MS;
    while (true) {
      idle();
      if (done.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > deadline) {
        throw new IllegalStateException("No " + what);
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
