// Stand-in for a name of the shrunk build: the shrinker merged Kotlin's collection builders into
// WebRTC's GlUtil. listOf is kotlin.collections.listOf: a fixed-size list of the elements.
package org.webrtc;

import java.util.Arrays;
import java.util.List;

public final class GlUtil {
  private GlUtil() {
  }

  public static List listOf(Object... elements) {
    return Arrays.asList(elements);
  }
}
