/*
 * Pairs a context id with the proxy ids it needs, flattened to a two-element list for a Pigeon
 * channel and compared by value through the PigeonUtils deep helpers.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GeckoRoutingDemand {
  public final String contextId;
  /**
   * The list is stored as passed, so equals and hashCode see any later change to it; a demand used
   * as a map key must keep its list unchanged.
   */
  public final List<String> proxyIds;

  public GeckoRoutingDemand(String contextId, List<String> proxyIds) {
    this.contextId = contextId;
    this.proxyIds = proxyIds;
  }

  public List<Object> toList() {
    return CollectionsKt.listOf(contextId, proxyIds);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !o.getClass().equals(getClass())) {
      return false;
    }
    if (this == o) {
      return true;
    }
    GeckoRoutingDemand that = (GeckoRoutingDemand) o;
    return PigeonUtils.deepEquals(contextId, that.contextId)
        && PigeonUtils.deepEquals(proxyIds, that.proxyIds);
  }

  @Override
  public int hashCode() {
    int result = TableInfo$$ExternalSyntheticOutline0.m(GeckoRoutingDemand.class.hashCode() * 31, 31, contextId);
    return PigeonUtils.deepHash(proxyIds) + result;
  }

  @Override
  public String toString() {
    return "GeckoRoutingDemand(contextId=" + contextId + ", proxyIds=" + proxyIds + ")";
  }
}
