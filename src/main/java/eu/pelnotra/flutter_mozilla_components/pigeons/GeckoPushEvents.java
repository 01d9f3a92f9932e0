package eu.pelnotra.flutter_mozilla_components.pigeons;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.SynchronizedLazyImpl;

/**
 * The codec is static and lazy, so it is built once, on first use, and shared by all instances.
 */
public final class GeckoPushEvents {
  // Lazily created message codec.
  public static final SynchronizedLazyImpl codec$delegate =
      new SynchronizedLazyImpl(
          new GeckoLogging$$ExternalSyntheticLambda0(
              /* id= */ (byte) 26));

  public final BinaryMessenger binaryMessenger;
  public final String messageChannelSuffix;

  public GeckoPushEvents(BinaryMessenger argBinaryMessenger) {
    this.binaryMessenger = argBinaryMessenger;
    this.messageChannelSuffix = "";
  }
}
