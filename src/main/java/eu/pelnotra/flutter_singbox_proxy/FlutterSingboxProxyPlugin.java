package eu.pelnotra.flutter_singbox_proxy;

import eu.pelnotra.flutter_singbox_proxy.generated.SingboxProxyApi_gKt;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

/**
 * Flutter plugin that registers the proxy's two Pigeon event channels (state and log) for each
 * engine it attaches to; their handlers set and clear the sinks on the streams object.
 */
public final class FlutterSingboxProxyPlugin implements FlutterPlugin {
  public static final String STATE_CHANNEL = "dev.flutter.pigeon.flutter_singbox_proxy.SingboxEventStreams.state";
  public static final String LOG_CHANNEL = "dev.flutter.pigeon.flutter_singbox_proxy.SingboxEventStreams.log";

  public final SingboxEventStreams streams = new SingboxEventStreams();

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    new EventChannel(binding.binaryMessenger, STATE_CHANNEL, SingboxProxyApi_gKt.SingboxProxyApiPigeonMethodCodec)
        .setStreamHandler(streams.stateHandler);
    new EventChannel(binding.binaryMessenger, LOG_CHANNEL, SingboxProxyApi_gKt.SingboxProxyApiPigeonMethodCodec)
        .setStreamHandler(streams.logHandler);
  }

  /** Detaching does nothing here. */
  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
  }
}
