/*
 * Immutable pair of a push scope and a flag for whether it has an endpoint, with equality, hashing
 * and text built from both.
 */
package eu.pelnotra.flutter_mozilla_components.push;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

public final class PushSubscriptionInfo {
    public final String scope;
    public final boolean hasEndpoint;

    public PushSubscriptionInfo(String scope, boolean hasEndpoint) {
        this.scope = scope;
        this.hasEndpoint = hasEndpoint;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushSubscriptionInfo)) {
            return false;
        }
        PushSubscriptionInfo that = (PushSubscriptionInfo) o;
        // scope is dereferenced without a null check, so an instance built with a null scope
        // throws NullPointerException here. A null scope on the other object only makes the result
        // false.
        return scope.equals(that.scope) && hasEndpoint == that.hasEndpoint;
    }

    @Override
    public final int hashCode() {
        // Example: scope "a" has hash 97, which gives 3007 after the multiply; adding
        // Boolean.hashCode(true), which is 1231, yields 4238. With false the added value is 1237.
        int hash = scope.hashCode() * 31;
        return Boolean.hashCode(hasEndpoint) + hash;
    }

    @Override
    public final String toString() {
        return RenderMode$EnumUnboxingLocalUtility.m("PushSubscriptionInfo(scope=", scope, ", hasEndpoint=", ")",
                hasEndpoint);
    }
}
