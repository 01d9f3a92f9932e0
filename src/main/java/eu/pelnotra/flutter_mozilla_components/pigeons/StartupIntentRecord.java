/*
 * Records one intent received at startup as an immutable value. The fields are an id and sequence
 * number, the action, data URI and MIME type, its categories and string extras, and two optional
 * strings for a profile and a calling package. Only equals, hashCode and toString are defined
 * here; there is no list conversion. Equality and hashing cover all nine fields.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets$$ExternalSyntheticOutline3;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;
import java.util.Map;

public final class StartupIntentRecord {

  @Nullable
  public final String id;
  /**
   * A primitive, so it is never null and always takes part in equality and hashing.
   */
  public final long sequence;
  @Nullable
  public final String action;
  @Nullable
  public final String dataUri;
  @Nullable
  public final String mimeType;
  /**
   * categories and extras are marked non-null; the constructor stores the given list and map
   * references without copying them, so later changes made through those references alter equality
   * and hash results.
   */
  @NonNull
  public final List<String> categories;
  @NonNull
  public final Map<String, String> extras;
  @Nullable
  public final String trustedProfileId;
  @Nullable
  public final String callerPackage;

  public StartupIntentRecord(
      @Nullable String id,
      long sequence,
      @Nullable String action,
      @Nullable String dataUri,
      @Nullable String mimeType,
      @NonNull List<String> categories,
      @NonNull Map<String, String> extras,
      @Nullable String trustedProfileId,
      @Nullable String callerPackage) {
    this.id = id;
    this.sequence = sequence;
    this.action = action;
    this.dataUri = dataUri;
    this.mimeType = mimeType;
    this.categories = categories;
    this.extras = extras;
    this.trustedProfileId = trustedProfileId;
    this.callerPackage = callerPackage;
  }

  @Override
  public final boolean equals(Object o) {
    // Requires an exact class match; null and any other type return false before the cast.
    if (o == null || !o.getClass().equals(StartupIntentRecord.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    StartupIntentRecord that = (StartupIntentRecord)o;
    // Compares the fields pairwise through PigeonUtils.deepEquals in declaration order and returns
    // false at the first difference; the categories list and extras map are passed in whole.
    return PigeonUtils.deepEquals(id, that.id)
        && PigeonUtils.deepEquals(sequence, that.sequence)
        && PigeonUtils.deepEquals(action, that.action)
        && PigeonUtils.deepEquals(dataUri, that.dataUri)
        && PigeonUtils.deepEquals(mimeType, that.mimeType)
        && PigeonUtils.deepEquals(categories, that.categories)
        && PigeonUtils.deepEquals(extras, that.extras)
        && PigeonUtils.deepEquals(trustedProfileId, that.trustedProfileId)
        && PigeonUtils.deepEquals(callerPackage, that.callerPackage);
  }

  @Override
  public final int hashCode() {
    // Starts from the class hash times 31; each line adds one field's deepHash to the running
    // result and multiplies by 31, and the last field, callerPackage, is added without the
    // multiply.
    int result = StartupIntentRecord.class.hashCode() * 31;
    result = (PigeonUtils.deepHash(id) + result) * 31;
    result = (PigeonUtils.deepHash(sequence) + result) * 31;
    result = (PigeonUtils.deepHash(action) + result) * 31;
    result = (PigeonUtils.deepHash(dataUri) + result) * 31;
    result = (PigeonUtils.deepHash(mimeType) + result) * 31;
    result = (PigeonUtils.deepHash(categories) + result) * 31;
    result = (PigeonUtils.deepHash(extras) + result) * 31;
    result = (PigeonUtils.deepHash(trustedProfileId) + result) * 31;
    return PigeonUtils.deepHash(callerPackage) + result;
  }

  @Override
  public final String toString() {
    // The labels passed along the chain put the fields in declaration order from id to
    // callerPackage, and the closing parenthesis is the last argument.
    StringBuilder builder = OperationKt$$ExternalSyntheticLambda0.m(sequence, "StartupIntentRecord(id=", id,
        ", sequence=");
    Insets$$ExternalSyntheticOutline3.m(builder, ", action=", action, ", dataUri=", dataUri);
    return OperationKt$$ExternalSyntheticLambda0.m(builder.append(", mimeType=").append(mimeType)
        .append(", categories=").append(categories).append(", extras=").append(extras)
        .append(", trustedProfileId=").append(trustedProfileId), ", callerPackage=", callerPackage, ")");
  }
}
