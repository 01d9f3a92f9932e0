/*
 * Holds a tab received through sync as an immutable value: a required title and url, plus an
 * optional id and name for the sending device. It offers field-wise equality, a hash, a four-entry
 * list and a readable string, all in declaration order.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SyncIncomingTab {

  @NonNull
  public final String title;
  @NonNull
  public final String url;
  @Nullable
  public final String fromDeviceId;
  @Nullable
  public final String fromDeviceName;

  public SyncIncomingTab(
      @NonNull String title,
      @NonNull String url,
      @Nullable String fromDeviceId,
      @Nullable String fromDeviceName) {
    this.title = title;
    this.url = url;
    this.fromDeviceId = fromDeviceId;
    this.fromDeviceName = fromDeviceName;
  }

  @Override
  public final boolean equals(Object o) {
    // Requires an exact class match; null and other types return false before the cast.
    if (o == null || !o.getClass().equals(SyncIncomingTab.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SyncIncomingTab that = (SyncIncomingTab)o;
    // Compares the four strings pairwise and returns false at the first difference.
    return PigeonUtils.deepEquals(title, that.title)
        && PigeonUtils.deepEquals(url, that.url)
        && PigeonUtils.deepEquals(fromDeviceId, that.fromDeviceId)
        && PigeonUtils.deepEquals(fromDeviceName, that.fromDeviceName);
  }

  @Override
  public final int hashCode() {
    // Seeds the hash with the class hash times 31 and folds in title, url and fromDeviceId with
    // one call each; fromDeviceName's deepHash is added last without a multiply.
    int result = TableInfo$$ExternalSyntheticOutline0.m(SyncIncomingTab.class.hashCode() * 31, 31, title);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, url);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, fromDeviceId);
    return PigeonUtils.deepHash(fromDeviceName) + result;
  }

  @NonNull
  public final List toList() {
    // A String array works because all four fields are strings; a null device field leaves a null
    // slot at index 2 or 3.
    String[] toListResult = new String[4];
    toListResult[0] = title;
    toListResult[1] = url;
    toListResult[2] = fromDeviceId;
    toListResult[3] = fromDeviceName;
    return CollectionsKt.listOf(toListResult);
  }

  @Override
  public final String toString() {
    // The inner call receives the title and url with their labels up to the fromDeviceId label;
    // the outer call receives fromDeviceId, the fromDeviceName label and value, and the closing
    // parenthesis.
    return OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m_5("SyncIncomingTab(title=",
        title, ", url=", url, ", fromDeviceId="), fromDeviceId, ", fromDeviceName=", fromDeviceName, ")");
  }
}
