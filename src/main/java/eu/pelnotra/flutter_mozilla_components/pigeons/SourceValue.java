/*
 * Pairs a numeric id with an optional ExternalPackage caller as an immutable value, with
 * field-wise equality and a two-entry list form that fromList reads back.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.Nullable;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

public final class SourceValue {

  public final long id;
  @Nullable
  public final ExternalPackage caller;

  public SourceValue(
      long id,
      @Nullable ExternalPackage caller) {
    this.id = id;
    this.caller = caller;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || !o.getClass().equals(SourceValue.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SourceValue that = (SourceValue)o;
    return PigeonUtils.deepEquals(id, that.id)
        && PigeonUtils.deepEquals(caller, that.caller);
  }

  @Override
  public final int hashCode() {
    // Seeds the hash with the class hash times 31; the next call receives id and that seed, and
    // caller's deepHash is added last.
    int result = SourceValue.class.hashCode() * 31;
    result = TableInfo$$ExternalSyntheticOutline0.m(id, result, 31);
    return PigeonUtils.deepHash(caller) + result;
  }

  @Override
  public final String toString() {
    return "SourceValue(id=" + id + ", caller=" + caller + ")";
  }

  public java.util.List<Object> toList() {
    // Autoboxing turns id into a Long, the type that fromList casts index 0 back to.
    return java.util.Arrays.asList(id, caller);
  }

  public static SourceValue fromList(java.util.List<?> list) {
    // Index 0 must be a Long: an Integer fails the cast, and a null fails when it is unboxed into
    // the long parameter.
    return new SourceValue((Long) list.get(0), (ExternalPackage) list.get(1));
  }
}
