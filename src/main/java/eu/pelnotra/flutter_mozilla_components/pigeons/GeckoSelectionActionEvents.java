/*
 * Holds the messenger and an empty channel suffix for selection action events sent to Dart. The
 * shared codec comes from a LazyInitializer and is built on the first getValue.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import eu.pelnotra.flutter_mozilla_components.LazyInitializer;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GeckoSelectionActionEvents {
  // Lazily created message codec.
  public static final Lazy codec$delegate =
      LazyKt.lazy(
          new LazyInitializer(
              /* id= */ (byte) 1));

  public final BinaryMessenger binaryMessenger;
  public final String messageChannelSuffix;

  public GeckoSelectionActionEvents(BinaryMessenger argBinaryMessenger) {
    this.binaryMessenger = argBinaryMessenger;
    this.messageChannelSuffix = "";
  }
}
