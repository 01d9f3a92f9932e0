/*
 * Locates a pointer target by view id and x, y coordinates. It converts to and from a
 * three-element list, and compares and hashes all three fields in order.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.core.graphics.Insets$$ExternalSyntheticOutline3;

import java.util.Arrays;
import java.util.List;

public final class PointerTarget {
  public final long viewId;
  public final double x;
  public final double y;

  /**
   * The constructor takes x and y before viewId, unlike the field and list order, so positional
   * callers must follow this order.
   */
  public PointerTarget(double x, double y, long viewId) {
    this.viewId = viewId;
    this.x = x;
    this.y = y;
  }

  /** The list form runs in field order: viewId, x, y. */
  public static PointerTarget fromList(List<Object> list) {
    // Example: the list [7, 1.5, 2.0] gives viewId 7, x 1.5 and y 2.0. Each element is read as a
    // Number, so either integer or double encodings convert.
    return new PointerTarget(((Number) list.get(1)).doubleValue(), ((Number) list.get(2)).doubleValue(), ((Number) list.get(0)).longValue());
  }

  public List<Object> toList() {
    return Arrays.asList(viewId, x, y);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (this == o) {
      return true;
    }
    PointerTarget that = (PointerTarget) o;
    return PigeonUtils.deepEquals(viewId, that.viewId)
        && PigeonUtils.deepEquals(x, that.x)
        && PigeonUtils.deepEquals(y, that.y);
  }

  @Override
  public int hashCode() {
    int result = PointerTarget.class.hashCode() * 31;
    result = (PigeonUtils.deepHash(viewId) + result) * 31;
    result = (PigeonUtils.deepHash(x) + result) * 31;
    return PigeonUtils.deepHash(y) + result;
  }

  @Override
  public String toString() {
    return Insets$$ExternalSyntheticOutline3.m(viewId, "PointerTarget(viewId=", ", x=")
        .append(x)
        .append(", y=")
        .append(y)
        .append(")")
        .toString();
  }
}
