/*
 * Reports routing readiness and which snapshot generation has been acknowledged, laid out as a
 * two-element list for a Pigeon channel, with equality and hashing done through the PigeonUtils
 * deep helpers.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GeckoProxyRoutingStatus {
  public final boolean ready;
  /**
   * Boxed and nullable, unlike ready; deepEquals and deepHash receive it as it is, null included.
   */
  public final Long acknowledgedGeneration;

  public GeckoProxyRoutingStatus(boolean ready, Long acknowledgedGeneration) {
    this.ready = ready;
    this.acknowledgedGeneration = acknowledgedGeneration;
  }

  public List<Object> toList() {
    // The order ready, then acknowledgedGeneration, is the layout any reader of this list must
    // index by.
    return CollectionsKt.listOf(ready, acknowledgedGeneration);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !o.getClass().equals(getClass())) {
      return false;
    }
    if (this == o) {
      return true;
    }
    GeckoProxyRoutingStatus that = (GeckoProxyRoutingStatus) o;
    return PigeonUtils.deepEquals(ready, that.ready)
        && PigeonUtils.deepEquals(acknowledgedGeneration, that.acknowledgedGeneration);
  }

  @Override
  public int hashCode() {
    int result = TableInfo$$ExternalSyntheticOutline0.m(GeckoProxyRoutingStatus.class.hashCode() * 31, 31, ready);
    return PigeonUtils.deepHash(acknowledgedGeneration) + result;
  }

  @Override
  public String toString() {
    return "GeckoProxyRoutingStatus(ready=" + ready + ", acknowledgedGeneration="
        + acknowledgedGeneration + ")";
  }
}
