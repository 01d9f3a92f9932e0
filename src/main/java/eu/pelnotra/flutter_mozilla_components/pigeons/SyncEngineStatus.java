/*
 * Pairs an optional SyncEngineValue with an enabled flag, giving field-wise equality, a hash, a
 * two-entry list and a readable string.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SyncEngineStatus {

  @Nullable
  public final SyncEngineValue engine;
  public final boolean enabled;

  public SyncEngineStatus(
      @Nullable SyncEngineValue engine,
      boolean enabled) {
    this.engine = engine;
    this.enabled = enabled;
  }

  @Override
  public final boolean equals(Object o) {
    // Requires an exact class match; null and other types return false before the cast.
    if (o == null || !o.getClass().equals(SyncEngineStatus.class)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    SyncEngineStatus that = (SyncEngineStatus)o;
    return PigeonUtils.deepEquals(engine, that.engine)
        && PigeonUtils.deepEquals(enabled, that.enabled);
  }

  @Override
  public final int hashCode() {
    // The seed is the class hash times 31; engine's deepHash is added to it and the sum multiplied
    // by 31 before the last call folds in enabled.
    int result = SyncEngineStatus.class.hashCode() * 31;
    return RenderMode$EnumUnboxingLocalUtility.m((PigeonUtils.deepHash(engine) + result) * 31, enabled);
  }

  @NonNull
  public final List toList() {
    // Slot 0 holds the engine, which may be null, and slot 1 holds the boxed flag.
    Object[] toListResult = new Object[2];
    toListResult[0] = engine;
    toListResult[1] = enabled;
    return CollectionsKt.listOf(toListResult);
  }

  @Override
  public final String toString() {
    return "SyncEngineStatus(engine=" + engine + ", enabled=" + enabled + ")";
  }
}
