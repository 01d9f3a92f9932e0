/*
 * Connects a locale resolver implementation to the Flutter engine: on attach it opens a basic
 * message channel for the resolve call, using the codec held by LocaleResolver, and passes
 * incoming messages to a LocaleResolverMessageHandler that wraps the implementation.
 */
package eu.pelnotra.locale_resolver;

import eu.pelnotra.locale_resolver.pigeons.LocaleResolver;
import eu.pelnotra.locale_resolver.pigeons.LocaleResolverMessageHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class LocaleResolverPlugin implements FlutterPlugin {
  @Override
  public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    BinaryMessenger binaryMessenger = binding.binaryMessenger;
    // A fresh implementation is created on every attach, so each engine gets its own instance.
    var impl = new LocaleResolverImpl();
    // Registers the "resolve" handler on the Pigeon message channel
    new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.locale_resolver.LocaleResolver.resolve".concat(""),
            (MessageCodec) LocaleResolver.Companion.codec$delegate.getValue())
            .setMessageHandler(new LocaleResolverMessageHandler(impl, (byte) 28));
  }

  @Override
  public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
  }
}
