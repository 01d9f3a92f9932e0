package eu.pelnotra.flutter_mozilla_components.pigeons;

import kotlin.SynchronizedLazyImpl;

public final class GeckoSelectionActionController$Companion {
  /**
   * One shared instance; the codec below is static and built once, on first access.
   */
  public static final GeckoSelectionActionController$Companion $$INSTANCE =
      new GeckoSelectionActionController$Companion();

  // Lazily created message codec.
  public static final SynchronizedLazyImpl codec$delegate =
      new SynchronizedLazyImpl(
          new GeckoLogging$$ExternalSyntheticLambda0(
              /* id= */ (byte) 29));
}
