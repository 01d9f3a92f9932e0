/*
 * A hit result carrying one src string and tagged with kind 2 in its HitResult base. It converts
 * to a one-element list, and it compares and hashes by src alone.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PhoneHitResult extends HitResult {
  public final String src;

  public PhoneHitResult(String src) {
    // Kind tag of this hit result in the base type.
    super((byte) 2);
    this.src = src;
  }

  public List toList() {
    // The list form holds only src, at index 0.
    return CollectionsKt.listOf(src);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (this == o) {
      return true;
    }
    PhoneHitResult that = (PhoneHitResult) o;
    return PigeonUtils.deepEquals(src, that.src);
  }

  @Override
  public int hashCode() {
    // The class hash times 31, plus the deep hash of src, so equal src values give equal hashes,
    // consistent with equals.
    int result = PhoneHitResult.class.hashCode() * 31;
    return PigeonUtils.deepHash(src) + result;
  }

  @Override
  public String toString() {
    return OperationKt$$ExternalSyntheticLambda0.m("PhoneHitResult(src=", src, ")");
  }
}
