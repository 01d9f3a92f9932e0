// Stand-in for a name of the shrunk build: an outlined throw that the shrinker put beside okio's
// Buffer. m$1 is Kotlin's require failing: it throws IllegalArgumentException with the message.
package okio;

public final class Buffer$$ExternalSyntheticBUOutline0 {
  private Buffer$$ExternalSyntheticBUOutline0() {
  }

  public static void m$1(String message) {
    throw new IllegalArgumentException(message);
  }

  /** Kotlin's error(): throws IllegalStateException with the message. */
  public static void m$2(String message) {
    throw new IllegalStateException(message);
  }
}
