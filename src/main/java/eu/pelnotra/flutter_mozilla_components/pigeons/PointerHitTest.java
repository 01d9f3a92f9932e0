/*
 * Pairs a revision counter with a PointerTarget and converts to and from a two-element list in
 * that order. Because of this, fromList(toList()) rebuilds an equal value.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import java.util.Arrays;
import java.util.List;

public final class PointerHitTest {
  public final long revision;
  public final PointerTarget target;

  public PointerHitTest(long revision, PointerTarget target) {
    this.revision = revision;
    this.target = target;
  }

  public static PointerHitTest fromList(List<Object> list) {
    // Element 0 may be any Number subtype and is widened to long. Element 1 must already be a
    // decoded PointerTarget, or the cast throws ClassCastException.
    return new PointerHitTest(((Number) list.get(0)).longValue(), (PointerTarget) list.get(1));
  }

  public List<Object> toList() {
    return Arrays.asList(revision, target);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (this == o) {
      return true;
    }
    PointerHitTest that = (PointerHitTest) o;
    return PigeonUtils.deepEquals(revision, that.revision) && PigeonUtils.deepEquals(target, that.target);
  }

  @Override
  public int hashCode() {
    int result = PointerHitTest.class.hashCode() * 31;
    result = (PigeonUtils.deepHash(revision) + result) * 31;
    return PigeonUtils.deepHash(target) + result;
  }

  @Override
  public String toString() {
    return "PointerHitTest(revision=" + revision + ", target=" + target + ")";
  }
}
