/*
 * Holds one proxy routing state as an immutable value carried over a Pigeon message channel: a
 * generation counter, the proxy list, and several maps keyed by string ids. fromList rebuilds it
 * from the seven-element positional list that toList produces, so both must keep the same index
 * order. equals and hashCode go field by field through the PigeonUtils deep helpers, so two
 * snapshots with equal contents but different collection instances count as equal.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class GeckoProxyRoutingSnapshot {
  /**
   * Plain long; fromList reads it from any Number, so a value decoded as Integer still becomes a
   * long.
   */
  public final long generation;
  public final List<GeckoProxySettings> proxies;
  /**
   * Two-level map from an outer key to an inner key to a Boolean flag; it is compared through
   * PigeonUtils.deepEquals rather than Map.equals.
   */
  public final Map<String, Map<String, Boolean>> relations;
  public final Map<String, Boolean> directScopes;
  public final Map<String, String> siteAssignments;
  public final Map<String, Boolean> strictContexts;
  public final List<String> awaitingProxyIds;

  public GeckoProxyRoutingSnapshot(long generation, List<GeckoProxySettings> proxies,
      Map<String, Map<String, Boolean>> relations, Map<String, Boolean> directScopes,
      Map<String, String> siteAssignments, Map<String, Boolean> strictContexts,
      List<String> awaitingProxyIds) {
    this.generation = generation;
    this.proxies = proxies;
    this.relations = relations;
    this.directScopes = directScopes;
    this.siteAssignments = siteAssignments;
    this.strictContexts = strictContexts;
    this.awaitingProxyIds = awaitingProxyIds;
  }

  @SuppressWarnings("unchecked")
  public static GeckoProxyRoutingSnapshot fromList(List<Object> list) {
    // Index order 0 to 6 must match toList. The generic casts are unchecked, so a wrong element
    // type inside a collection fails only where that element is later used. A list shorter than
    // seven entries throws IndexOutOfBoundsException, and a null at index 0 throws
    // NullPointerException.
    return new GeckoProxyRoutingSnapshot(((Number) list.get(0)).longValue(),
        (List<GeckoProxySettings>) list.get(1), (Map<String, Map<String, Boolean>>) list.get(2),
        (Map<String, Boolean>) list.get(3), (Map<String, String>) list.get(4),
        (Map<String, Boolean>) list.get(5), (List<String>) list.get(6));
  }

  public List<Object> toList() {
    // The collection fields go into the list as the same references, so the list shares the
    // snapshot's collections.
    return CollectionsKt.listOf(new Object[] {generation, proxies, relations, directScopes,
        siteAssignments, strictContexts, awaitingProxyIds});
  }

  @Override
  public boolean equals(Object o) {
    // The exact class must match and a null argument returns false before any cast; the identity
    // shortcut comes only after that check.
    if (o == null || !o.getClass().equals(getClass())) {
      return false;
    }
    if (this == o) {
      return true;
    }
    GeckoProxyRoutingSnapshot that = (GeckoProxyRoutingSnapshot) o;
    // generation is autoboxed here so it passes through the same deep helper as the collections.
    return PigeonUtils.deepEquals(generation, that.generation)
        && PigeonUtils.deepEquals(proxies, that.proxies)
        && PigeonUtils.deepEquals(relations, that.relations)
        && PigeonUtils.deepEquals(directScopes, that.directScopes)
        && PigeonUtils.deepEquals(siteAssignments, that.siteAssignments)
        && PigeonUtils.deepEquals(strictContexts, that.strictContexts)
        && PigeonUtils.deepEquals(awaitingProxyIds, that.awaitingProxyIds);
  }

  @Override
  public int hashCode() {
    // Class hash combined with each field's deep hash, 31 as multiplier.
    int result = GeckoProxyRoutingSnapshot.class.hashCode() * 31;
    result = TableInfo$$ExternalSyntheticOutline0.m(generation, result, 31);
    result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, proxies);
    result = (PigeonUtils.deepHash(relations) + result) * 31;
    result = (PigeonUtils.deepHash(directScopes) + result) * 31;
    result = (PigeonUtils.deepHash(siteAssignments) + result) * 31;
    result = (PigeonUtils.deepHash(strictContexts) + result) * 31;
    return PigeonUtils.deepHash(awaitingProxyIds) + result;
  }

  @Override
  public String toString() {
    return "GeckoProxyRoutingSnapshot(generation=" + generation + ", proxies=" + proxies
        + ", relations=" + relations + ", directScopes=" + directScopes
        + ", siteAssignments=" + siteAssignments + ", strictContexts=" + strictContexts
        + ", awaitingProxyIds=" + awaitingProxyIds + ")";
  }
}
