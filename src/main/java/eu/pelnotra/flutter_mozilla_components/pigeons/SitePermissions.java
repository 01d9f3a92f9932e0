/*
 * Holds one origin's saved site permission choices as an immutable value that converts to and from
 * a 13-entry list. toList writes origin at index 0, the nine SitePermissionStatus fields at 1 to
 * 9, the two AutoplayStatus fields at 10 and 11 and savedAt at 12. fromList reads the same
 * positions back, so the two methods must change together. equals and hashCode cover all thirteen
 * fields, so two records for the same origin that differ only in savedAt are not equal.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SitePermissions {

  /**
   * Marked non-null; it sits at index 0 of the list form and is the first field folded into
   * hashCode.
   */
  @NonNull
  public final String origin;
  /**
   * Each of the nine SitePermissionStatus fields from camera to localNetworkAccess may be null;
   * their declaration order is the order in which fromList reads indexes 1 to 9.
   */
  @Nullable
  public final SitePermissionStatus camera;
  @Nullable
  public final SitePermissionStatus microphone;
  @Nullable
  public final SitePermissionStatus location;
  @Nullable
  public final SitePermissionStatus notification;
  @Nullable
  public final SitePermissionStatus persistentStorage;
  @Nullable
  public final SitePermissionStatus crossOriginStorageAccess;
  @Nullable
  public final SitePermissionStatus mediaKeySystemAccess;
  @Nullable
  public final SitePermissionStatus localDeviceAccess;
  @Nullable
  public final SitePermissionStatus localNetworkAccess;
  @Nullable
  public final AutoplayStatus autoplayAudible;
  @Nullable
  public final AutoplayStatus autoplayInaudible;
  /**
   * A primitive, so it is never null; toList boxes it, and fromList accepts any Number at index
   * 12.
   */
  public final long savedAt;

  public SitePermissions(
      @NonNull String origin,
      @Nullable SitePermissionStatus camera,
      @Nullable SitePermissionStatus microphone,
      @Nullable SitePermissionStatus location,
      @Nullable SitePermissionStatus notification,
      @Nullable SitePermissionStatus persistentStorage,
      @Nullable SitePermissionStatus crossOriginStorageAccess,
      @Nullable SitePermissionStatus mediaKeySystemAccess,
      @Nullable SitePermissionStatus localDeviceAccess,
      @Nullable SitePermissionStatus localNetworkAccess,
      @Nullable AutoplayStatus autoplayAudible,
      @Nullable AutoplayStatus autoplayInaudible,
      long savedAt) {
    this.origin = origin;
    this.camera = camera;
    this.microphone = microphone;
    this.location = location;
    this.notification = notification;
    this.persistentStorage = persistentStorage;
    this.crossOriginStorageAccess = crossOriginStorageAccess;
    this.mediaKeySystemAccess = mediaKeySystemAccess;
    this.localDeviceAccess = localDeviceAccess;
    this.localNetworkAccess = localNetworkAccess;
    this.autoplayAudible = autoplayAudible;
    this.autoplayInaudible = autoplayInaudible;
    this.savedAt = savedAt;
  }

  @Override
  public final boolean equals(Object o) {
    // The exact-class test rejects null and every other type before the cast; the identity check
    // after it only skips the field-by-field comparison.
    if (o == null || !o.getClass().equals(SitePermissions.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SitePermissions that = (SitePermissions)o;
    // Compares every field pairwise through PigeonUtils.deepEquals and stops at the first
    // mismatch; the primitive savedAt is boxed for the call.
    return PigeonUtils.deepEquals(origin, that.origin)
        && PigeonUtils.deepEquals(camera, that.camera)
        && PigeonUtils.deepEquals(microphone, that.microphone)
        && PigeonUtils.deepEquals(location, that.location)
        && PigeonUtils.deepEquals(notification, that.notification)
        && PigeonUtils.deepEquals(persistentStorage, that.persistentStorage)
        && PigeonUtils.deepEquals(crossOriginStorageAccess, that.crossOriginStorageAccess)
        && PigeonUtils.deepEquals(mediaKeySystemAccess, that.mediaKeySystemAccess)
        && PigeonUtils.deepEquals(localDeviceAccess, that.localDeviceAccess)
        && PigeonUtils.deepEquals(localNetworkAccess, that.localNetworkAccess)
        && PigeonUtils.deepEquals(autoplayAudible, that.autoplayAudible)
        && PigeonUtils.deepEquals(autoplayInaudible, that.autoplayInaudible)
        && PigeonUtils.deepEquals(savedAt, that.savedAt);
  }

  @Override
  public final int hashCode() {
    // Seeds the hash with the class's own hash times 31 and folds in origin; each following line
    // adds one field's deepHash and multiplies by 31, so reordering the lines changes the result.
    int result = TableInfo$$ExternalSyntheticOutline0.m(SitePermissions.class.hashCode() * 31, 31, origin);
    result = (PigeonUtils.deepHash(camera) + result) * 31;
    result = (PigeonUtils.deepHash(microphone) + result) * 31;
    result = (PigeonUtils.deepHash(location) + result) * 31;
    result = (PigeonUtils.deepHash(notification) + result) * 31;
    result = (PigeonUtils.deepHash(persistentStorage) + result) * 31;
    result = (PigeonUtils.deepHash(crossOriginStorageAccess) + result) * 31;
    result = (PigeonUtils.deepHash(mediaKeySystemAccess) + result) * 31;
    result = (PigeonUtils.deepHash(localDeviceAccess) + result) * 31;
    result = (PigeonUtils.deepHash(localNetworkAccess) + result) * 31;
    result = (PigeonUtils.deepHash(autoplayAudible) + result) * 31;
    result = (PigeonUtils.deepHash(autoplayInaudible) + result) * 31;
    // The last field is added without a further multiply by 31.
    return PigeonUtils.deepHash(savedAt) + result;
  }

  /** The list form back to the object; savedAt may come as any whole number. */
  @NonNull
  public static SitePermissions fromList(@NonNull List<Object> list) {
    // Reads indexes 1 to 9 into one array in field order, camera at index 1 through
    // localNetworkAccess at index 9; the list needs at least 13 entries or List.get throws.
    SitePermissionStatus[] statuses = new SitePermissionStatus[9];
    for (int i = 0; i < 9; i++) {
      // A null entry passes the cast and leaves that status null; a non-null entry of another type
      // throws ClassCastException.
      statuses[i] = (SitePermissionStatus) list.get(i + 1);
    }
    // Index 12 is read as a Number, so a boxed Integer 5 becomes 5L; a null there throws
    // NullPointerException at longValue, while a null origin at index 0 passes the cast.
    return new SitePermissions((String) list.get(0), statuses[0], statuses[1], statuses[2], statuses[3], statuses[4],
        statuses[5], statuses[6], statuses[7], statuses[8], (AutoplayStatus) list.get(10), (AutoplayStatus) list.get(11),
        ((Number) list.get(12)).longValue());
  }

  @NonNull
  public final List toList() {
    // The array length of 13 and the slot order must stay in step with fromList.
    Object[] toListResult = new Object[13];
    toListResult[0] = origin;
    toListResult[1] = camera;
    toListResult[2] = microphone;
    toListResult[3] = location;
    toListResult[4] = notification;
    toListResult[5] = persistentStorage;
    toListResult[6] = crossOriginStorageAccess;
    toListResult[7] = mediaKeySystemAccess;
    toListResult[8] = localDeviceAccess;
    toListResult[9] = localNetworkAccess;
    toListResult[10] = autoplayAudible;
    toListResult[11] = autoplayInaudible;
    toListResult[12] = savedAt;
    return CollectionsKt.listOf(toListResult);
  }

  @Override
  public final String toString() {
    // The chain names every field in declaration order up to the savedAt label.
    StringBuilder builder = new StringBuilder("SitePermissions(origin=").append(origin).append(", camera=")
        .append(camera).append(", microphone=").append(microphone).append(", location=").append(location)
        .append(", notification=").append(notification).append(", persistentStorage=").append(persistentStorage)
        .append(", crossOriginStorageAccess=").append(crossOriginStorageAccess)
        .append(", mediaKeySystemAccess=").append(mediaKeySystemAccess).append(", localDeviceAccess=")
        .append(localDeviceAccess).append(", localNetworkAccess=").append(localNetworkAccess)
        .append(", autoplayAudible=").append(autoplayAudible).append(", autoplayInaudible=")
        .append(autoplayInaudible).append(", savedAt=");
    // The final call receives savedAt and the closing parenthesis along with the builder.
    return OperationKt$$ExternalSyntheticLambda0.m(savedAt, ")", builder);
  }
}
