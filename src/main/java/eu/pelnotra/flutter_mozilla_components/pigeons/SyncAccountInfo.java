/*
 * Summarises the state of a sync account as an immutable value. It holds three flags, an optional
 * email and display name, an optional last-sync time and an optional list of per-engine
 * SyncEngineStatus entries. toList turns it into a seven-entry list in field order; no fromList is
 * defined here. equals and hashCode cover all seven fields.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SyncAccountInfo {

  public final boolean authenticated;
  public final boolean syncing;
  public final boolean needsReauth;
  @Nullable
  public final String email;
  @Nullable
  public final String displayName;
  /**
   * Boxed, so unlike the primitive flags it can be null, and it then leaves a null slot in the
   * list form.
   */
  @Nullable
  public final Long lastSyncedAt;
  /**
   * A null list and an empty list are different field values; PigeonUtils.deepEquals decides
   * whether two lists count as equal.
   */
  @Nullable
  public final List<SyncEngineStatus> engines;

  public SyncAccountInfo(
      boolean authenticated,
      boolean syncing,
      boolean needsReauth,
      @Nullable String email,
      @Nullable String displayName,
      @Nullable Long lastSyncedAt,
      @Nullable List<SyncEngineStatus> engines) {
    this.authenticated = authenticated;
    this.syncing = syncing;
    this.needsReauth = needsReauth;
    this.email = email;
    this.displayName = displayName;
    this.lastSyncedAt = lastSyncedAt;
    this.engines = engines;
  }

  @Override
  public final boolean equals(Object o) {
    // Requires an exact class match; null and other types return false before the cast.
    if (o == null || !o.getClass().equals(SyncAccountInfo.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SyncAccountInfo that = (SyncAccountInfo)o;
    // Compares all seven fields pairwise in declaration order and returns false at the first
    // difference; the booleans are boxed for each call.
    return PigeonUtils.deepEquals(authenticated, that.authenticated)
        && PigeonUtils.deepEquals(syncing, that.syncing)
        && PigeonUtils.deepEquals(needsReauth, that.needsReauth)
        && PigeonUtils.deepEquals(email, that.email)
        && PigeonUtils.deepEquals(displayName, that.displayName)
        && PigeonUtils.deepEquals(lastSyncedAt, that.lastSyncedAt)
        && PigeonUtils.deepEquals(engines, that.engines);
  }

  @Override
  public final int hashCode() {
    // Starts from the class hash times 31; each call takes the running result, the multiplier 31
    // and one field in declaration order, though the lastSyncedAt call takes its arguments in a
    // different order.
    int result = TableInfo$$ExternalSyntheticOutline0.m(SyncAccountInfo.class.hashCode() * 31, 31, authenticated);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, syncing);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, needsReauth);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, email);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, displayName);
    result = TableInfo$$ExternalSyntheticOutline0.m(lastSyncedAt, result, 31);
    // The engines list's deepHash is added last, with no further multiply.
    return PigeonUtils.deepHash(engines) + result;
  }

  @NonNull
  public final List toList() {
    // Indexes 0 to 6 follow the field order; the three booleans are boxed, and the nullable fields
    // may leave null slots.
    Object[] toListResult = new Object[7];
    toListResult[0] = authenticated;
    toListResult[1] = syncing;
    toListResult[2] = needsReauth;
    toListResult[3] = email;
    toListResult[4] = displayName;
    toListResult[5] = lastSyncedAt;
    toListResult[6] = engines;
    return CollectionsKt.listOf(toListResult);
  }

  @Override
  public final String toString() {
    // The builder names each field up to the engines label; the outer call receives the closing
    // parenthesis and the engines list.
    return TableInfo$$ExternalSyntheticOutline0.m(")",
        new StringBuilder("SyncAccountInfo(authenticated=").append(authenticated).append(", syncing=")
            .append(syncing).append(", needsReauth=").append(needsReauth).append(", email=").append(email)
            .append(", displayName=").append(displayName).append(", lastSyncedAt=").append(lastSyncedAt)
            .append(", engines="), engines);
  }
}
