// Stand-in for a name of the shrunk build: the shrinker merged Kotlin's collection builders into
// WebRTC's GlUtil. listOf is kotlin.collections.listOf: a fixed-size list of the elements;
// arrayListOf a growable one.
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GlUtil {
  private GlUtil() {
  }

  public static List listOf(Object... elements) {
    return Arrays.asList(elements);
  }

  public static ArrayList arrayListOf(Object... elements) {
    return new ArrayList(Arrays.asList(elements));
  }
}
