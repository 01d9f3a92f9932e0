/*
 * A HitResult that carries a source string and link text. It gives equality, hashing, a text form,
 * and a two-element list of src then linkText.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UnknownHitResult extends HitResult {
  public final String src;
  public final String linkText;

  public UnknownHitResult(String src, String linkText) {
    // Passes the byte 2 to HitResult, which is the same value that VideoHitResult passes.
    super((byte) 2);
    this.src = src;
    this.linkText = linkText;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UnknownHitResult that = (UnknownHitResult) o;
    return PigeonUtils.deepEquals(src, that.src) && PigeonUtils.deepEquals(linkText, that.linkText);
  }

  @Override
  public int hashCode() {

    int result = TableInfo$$ExternalSyntheticOutline0.m(UnknownHitResult.class.hashCode() * 31, 31, src);
    return PigeonUtils.deepHash(linkText) + result;
  }

  public List toList() {
    // The list holds only the two strings; the byte given to HitResult is not part of it.
    return CollectionsKt.listOf(new String[] {src, linkText});
  }

  @Override
  public String toString() {
    return "UnknownHitResult(src=" + src + ", linkText=" + linkText + ")";
  }
}
