/*
 * Describes one device on a sync account as an immutable value: a required id and display name,
 * plus the isCurrentDevice and canSendTab flags. Equality, hashing, a four-entry list form and a
 * readable string all use the fields in declaration order.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SyncDevice {

  @NonNull
  public final String deviceId;
  @NonNull
  public final String displayName;
  /**
   * Both flags are primitives, so they are never null in the list form or in equality.
   */
  public final boolean isCurrentDevice;
  public final boolean canSendTab;

  public SyncDevice(
      @NonNull String deviceId,
      @NonNull String displayName,
      boolean isCurrentDevice,
      boolean canSendTab) {
    this.deviceId = deviceId;
    this.displayName = displayName;
    this.isCurrentDevice = isCurrentDevice;
    this.canSendTab = canSendTab;
  }

  @Override
  public final boolean equals(Object o) {
    // Requires an exact class match; null and other types return false before the cast.
    if (o == null || !o.getClass().equals(SyncDevice.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SyncDevice that = (SyncDevice)o;
    // Compares the four fields pairwise and returns false at the first difference.
    return PigeonUtils.deepEquals(deviceId, that.deviceId)
        && PigeonUtils.deepEquals(displayName, that.displayName)
        && PigeonUtils.deepEquals(isCurrentDevice, that.isCurrentDevice)
        && PigeonUtils.deepEquals(canSendTab, that.canSendTab);
  }

  @Override
  public final int hashCode() {
    // Seeds the hash with the class hash times 31 and folds in deviceId, displayName and
    // isCurrentDevice with one call each.
    int result = TableInfo$$ExternalSyntheticOutline0.m(SyncDevice.class.hashCode() * 31, 31, deviceId);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, displayName);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, isCurrentDevice);
    // The last call folds in canSendTab, and its result is returned directly.
    return RenderMode$EnumUnboxingLocalUtility.m(result, canSendTab);
  }

  @NonNull
  public final List toList() {
    // Slots 0 to 3 follow the field order; the two flags are boxed as Boolean.
    Object[] toListResult = new Object[4];
    toListResult[0] = deviceId;
    toListResult[1] = displayName;
    toListResult[2] = isCurrentDevice;
    toListResult[3] = canSendTab;
    return CollectionsKt.listOf(toListResult);
  }

  @Override
  public final String toString() {
    // The labels run deviceId, displayName, isCurrentDevice and canSendTab, then the closing
    // parenthesis is appended before the builder becomes a String.
    return OperationKt$$ExternalSyntheticLambda0.m_5("SyncDevice(deviceId=", deviceId, ", displayName=",
        displayName, ", isCurrentDevice=").append(isCurrentDevice).append(", canSendTab=").append(canSendTab)
        .append(")").toString();
  }
}
