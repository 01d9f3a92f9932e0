/*
 * Holds a target pattern: a scheme, a host or suffix, a subdomain flag and an optional port. It
 * converts to and from a four-element list in that order. Equality and hashing cover all four
 * fields through PigeonUtils, so a pattern decoded from its own list form equals the original.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;


import kotlin.collections.CollectionsKt;

public final class ProtectedTargetPattern {
    public final String scheme;
    public final String hostOrSuffix;
    public final boolean includeSubdomains;
    /**
     * Null means the pattern names no port.
     */
    public final Long port;

    public ProtectedTargetPattern(String scheme, String hostOrSuffix, boolean includeSubdomains, Long port) {
        this.scheme = scheme;
        this.hostOrSuffix = hostOrSuffix;
        this.includeSubdomains = includeSubdomains;
        this.port = port;
    }

    public static ProtectedTargetPattern fromList(List list) {
        // Example: an Integer 443 at index 3 becomes Long 443, while null stays null, so the
        // optional port survives the round trip.
        Object port = list.get(3);
        // includeSubdomains is unboxed from the Boolean cast. A null element 2 throws
        // NullPointerException, and a non-Boolean element throws ClassCastException.
        return new ProtectedTargetPattern((String) list.get(0), (String) list.get(1), (Boolean) list.get(2),
                port == null ? null : ((Number) port).longValue());
    }

    public List toList() {
        // The order scheme, hostOrSuffix, includeSubdomains, port matches what fromList reads.
        return CollectionsKt.listOf(scheme, hostOrSuffix, Boolean.valueOf(includeSubdomains), port);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (this == o) {
            return true;
        }
        ProtectedTargetPattern that = (ProtectedTargetPattern) o;
        return PigeonUtils.deepEquals(scheme, that.scheme)
                && PigeonUtils.deepEquals(hostOrSuffix, that.hostOrSuffix)
                && PigeonUtils.deepEquals(includeSubdomains, that.includeSubdomains)
                && PigeonUtils.deepEquals(port, that.port);
    }

    @Override
    public int hashCode() {
        int result = TableInfo$$ExternalSyntheticOutline0.m(
                ProtectedTargetPattern.class.hashCode() * 31, 31, scheme);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, hostOrSuffix);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, includeSubdomains);
        return PigeonUtils.deepHash(port) + result;
    }

    @Override
    public String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m_5(
                        "ProtectedTargetPattern(scheme=", scheme, ", hostOrSuffix=", hostOrSuffix, ", includeSubdomains=")
                .append(includeSubdomains)
                .append(", port=")
                .append(port)
                .append(")")
                .toString();
    }
}
