/*
 * Registers each listed plugin with a given Flutter engine.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugins, as Flutter's tool generates this class from the app's dependencies: the
 * engine attaches each of them.
 */
public final class GeneratedPluginRegistrant {
  private GeneratedPluginRegistrant() {
  }

  /**
   * Each add hands a new instance to the engine's plugin registry, which calls its
   * onAttachedToEngine, so the plugins attach in the order listed. An exception from a constructor
   * or attachment stops every later plugin from being added.
   */
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new eu.pelnotra.locale_resolver.LocaleResolverPlugin());
    flutterEngine.getPlugins().add(new eu.pelnotra.speech_to_text_dialog.SpeechToTextDialogPlugin());
    flutterEngine.getPlugins().add(new eu.pelnotra.simple_intent_receiver.SimpleIntentReceiverPlugin());
    flutterEngine.getPlugins().add(new eu.pelnotra.flutter_singbox_proxy.FlutterSingboxProxyPlugin());
    flutterEngine.getPlugins().add(new eu.pelnotra.flutter_tor.FlutterTorPlugin());
    flutterEngine.getPlugins().add(new com.eldara.saf_util.SafUtilPlugin());
    flutterEngine.getPlugins().add(new com.mr.flutter.plugin.filepicker.FilePickerPlugin());
    flutterEngine.getPlugins().add(new eu.pelnotra.flutter_mozilla_components.FlutterMozillaComponentsPlugin());
  }
}
