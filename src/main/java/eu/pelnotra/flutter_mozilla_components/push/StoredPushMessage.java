/*
 * Immutable record of one push message: an id, the scope it belongs to and its raw payload bytes.
 * Equality, hashing and text are based on the array's contents rather than its identity.
 */
package eu.pelnotra.flutter_mozilla_components.push;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.Arrays;

public final class StoredPushMessage {
    public final String id;
    public final String scope;
    public final byte[] payload;

    public StoredPushMessage(String id, String scope, byte[] payload) {
        this.id = id;
        this.scope = scope;
        // The array reference is kept as passed, so later writes to the caller's array show up in
        // equals, hashCode and toString.
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StoredPushMessage)) {
            return false;
        }
        StoredPushMessage that = (StoredPushMessage) o;
        // Arrays.equals compares payload contents, so two messages holding separate but identical
        // byte arrays are equal. id and scope must be non-null on this side.
        return id.equals(that.id) && scope.equals(that.scope) && Arrays.equals(payload, that.payload);
    }

    @Override
    public final int hashCode() {
        int hash = OperationKt$$ExternalSyntheticLambda0.m(id.hashCode() * 31, 31, scope);
        return Arrays.hashCode(payload) + hash;
    }

    @Override
    public final String toString() {
        // Bytes are printed as signed decimals: a payload of 1 and -1 prints as [1, -1], and a
        // null payload prints as null.
        String payloadText = Arrays.toString(payload);
        return OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m_5("StoredPushMessage(id=",
                id, ", scope=", scope, ", payload="), payloadText, ")");
    }
}
