/*
 * Groups the tabs of one sync device, named by a required deviceId and an optional deviceName, as
 * an immutable value with field-wise equality and a three-entry list form. The tabs list is
 * raw-typed and nullable, so its element type is not checked here.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SyncDeviceTabs {

  @NonNull
  public final String deviceId;
  @Nullable
  public final String deviceName;
  @Nullable
  public final List tabs;

  /**
   * The constructor takes tabs before deviceName, while the fields, toList and toString put
   * deviceName second; callers must pass arguments in the constructor's order.
   */
  public SyncDeviceTabs(
      @NonNull String deviceId,
      @Nullable List tabs,
      @Nullable String deviceName) {
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.tabs = tabs;
  }

  @Override
  public final boolean equals(Object o) {
    // Requires an exact class match; null and other types return false before the cast.
    if (o == null || !o.getClass().equals(SyncDeviceTabs.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SyncDeviceTabs that = (SyncDeviceTabs)o;
    return PigeonUtils.deepEquals(deviceId, that.deviceId)
        && PigeonUtils.deepEquals(deviceName, that.deviceName)
        && PigeonUtils.deepEquals(tabs, that.tabs);
  }

  @Override
  public final int hashCode() {
    // Seeds the hash with the class hash times 31 and folds in deviceId, then deviceName; the
    // deepHash of tabs is added last without a multiply.
    int result = TableInfo$$ExternalSyntheticOutline0.m(SyncDeviceTabs.class.hashCode() * 31, 31, deviceId);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, deviceName);
    return PigeonUtils.deepHash(tabs) + result;
  }

  @NonNull
  public final List toList() {
    // The slot order deviceId, deviceName, tabs differs from the constructor's parameter order.
    Object[] toListResult = new Object[3];
    toListResult[0] = deviceId;
    toListResult[1] = deviceName;
    toListResult[2] = tabs;
    return CollectionsKt.listOf(toListResult);
  }

  @Override
  public final String toString() {
    // The inner call builds the text up to the tabs label; the outer call receives the closing
    // parenthesis and the tabs list.
    return TableInfo$$ExternalSyntheticOutline0.m(")",
        OperationKt$$ExternalSyntheticLambda0.m_5("SyncDeviceTabs(deviceId=", deviceId, ", deviceName=",
            deviceName, ", tabs="), tabs);
  }
}
