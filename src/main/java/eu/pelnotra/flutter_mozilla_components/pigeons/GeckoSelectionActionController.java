package eu.pelnotra.flutter_mozilla_components.pigeons;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The selection action controller's host API; no call of it is in the app's files, only its codec. */
public interface GeckoSelectionActionController {
  final class Companion {
  /**
   * One shared instance; the codec below is static and built once, on first access.
   */
  public static final Companion $$INSTANCE =
      new Companion();

  // Lazily created message codec.
  public static final Lazy codec$delegate =
      LazyKt.lazy(
          new PigeonCodecFactory(
              /* id= */ (byte) 29));
  }
}
