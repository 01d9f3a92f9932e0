/*
 * Tests the Java side of the sing-box proxy plugin through a Robolectric activity, covering its
 * two event channels and its pigeon method codec. Dart's listen and cancel calls are sent with
 * DartSide.invoke on the state channel and the log channel. While Dart listens, values sent to the
 * plugin's sinks reach it, and cancel sets the sink back to null. The second test encodes each
 * data class into a success envelope and decodes it again, and the result has to equal the
 * original value.
 */
package eu.pelnotra.flutter_singbox_proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.example.DartSide;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyApi_gKt;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyConfigResult;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyDnsConfig;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyDnsServerConfig;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyLogLevel;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyLogMessage;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyProfile;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyProfileType;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyRuntimeEndpoint;
import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyRuntimeOptions;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCodec;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingboxEventStreamsTest {
  /**
   * The generated codec that carries the API's data classes and enums.
   */
  private static final MethodCodec CODEC = SingboxProxyApi_gKt.SingboxProxyApiPigeonMethodCodec;

  /** Dart listens to both streams, gets what their sinks send, and cancels. */
  @Test
  public void listenAndCancelOnBothStreams() {
    FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    DartSide dart = new DartSide(engine.getDartExecutor(), s -> { });
    // The plugin instance registered on the engine gives access to the streams and their sinks.
    SingboxEventStreams streams = ((FlutterSingboxProxyPlugin) engine.getPlugins().get(FlutterSingboxProxyPlugin.class)).streams;
    String state = FlutterSingboxProxyPlugin.STATE_CHANNEL;
    String log = FlutterSingboxProxyPlugin.LOG_CHANNEL;

    // Both channels are listened to before anything is sent, so that the values sent below reach
    // Dart.
    dart.invoke(state, "listen", null);
    dart.invoke(log, "listen", null);
    SingboxProxyLogMessage message = new SingboxProxyLogMessage(42L, "info", "started", "p1");
    streams.stateSink.success("running");
    streams.logSink.success(message);
    // Each channel delivers only its own value: the state string on one and the log message object
    // on the other, compared by equality.
    assertEquals(Collections.singletonList("running"), dart.received(state));
    assertEquals(Collections.singletonList(message), dart.received(log));

    dart.invoke(state, "cancel", null);
    assertNull(streams.stateSink);
    dart.invoke(log, "cancel", null);
    assertNull(streams.logSink);
  }

  /** The codec carries the data classes as their lists, nested ones and enums included. */
  @Test
  public void codecRoundTrips() {
    // The values mix nulls, nested lists, nested data classes and enums, so the round trip covers
    // each kind.
    SingboxProxyConfigResult result = new SingboxProxyConfigResult("{}", Arrays.asList(
        new SingboxProxyRuntimeEndpoint("p1", "127.0.0.1", "user", "secret", 1080L),
        new SingboxProxyRuntimeEndpoint("p2", "127.0.0.1", null, null, 1081L)));
    SingboxProxyRuntimeOptions options = new SingboxProxyRuntimeOptions(null, true,
        new SingboxProxyDnsConfig(Collections.singletonList(new SingboxProxyDnsServerConfig("dns", "tls://1.1.1.1", null,
            Collections.singletonList("example.org"), Collections.emptyList(), Collections.emptyList(), Collections.emptyList())),
            "dns", "ipv4_only"),
        null, SingboxProxyLogLevel.DEBUG);
    SingboxProxyProfile profile = new SingboxProxyProfile("p1", "Home", SingboxProxyProfileType.HYSTERIA2, "{}", null);
    for (Object value : new Object[] {result, options, profile}) {
      // Encoding into a success envelope and then decoding it must give back a value equal to the
      // original, which compares every field.
      assertEquals(value, CODEC.decodeEnvelope(CODEC.encodeSuccessEnvelope(value)));
    }
  }
}
