/*
 * Holds a page's title and preview image URL as an immutable value. Equality and hashing go field
 * by field through PigeonUtils, so two observations built from equal strings are equal and hash
 * alike.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

public final class PageObservation {
  public final String title;
  public final String previewImageUrl;

  public PageObservation(String title, String previewImageUrl) {
    this.title = title;
    this.previewImageUrl = previewImageUrl;
  }

  @Override
  public boolean equals(Object o) {
    // Null, or an object of any other class, is never equal; the cast below relies on this check.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (this == o) {
      return true;
    }
    PageObservation that = (PageObservation) o;
    return PigeonUtils.deepEquals(title, that.title)
        && PigeonUtils.deepEquals(previewImageUrl, that.previewImageUrl);
  }

  @Override
  public int hashCode() {
    int result = TableInfo$$ExternalSyntheticOutline0.m(PageObservation.class.hashCode() * 31, 31, title);
    // The deep hash of previewImageUrl is added last, after the class hash and title are folded
    // in.
    return PigeonUtils.deepHash(previewImageUrl) + result;
  }

  @Override
  public String toString() {
    return OperationKt$$ExternalSyntheticLambda0.m(
        "PageObservation(title=", title, ", previewImageUrl=", previewImageUrl, ")");
  }
}
