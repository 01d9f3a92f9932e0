package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

/**
 * The file exists but no snapshot can be recovered from it.
 */
public final class AtomicJsonFile$Read$Corrupt implements AtomicJsonFile$Read {
    /**
     * Describes why no snapshot could be recovered. It must be non-null, since equals, hashCode
     * and toString all dereference it.
     */
    public final String reason;

    public AtomicJsonFile$Read$Corrupt(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AtomicJsonFile$Read$Corrupt) {
                AtomicJsonFile$Read$Corrupt corrupt = (AtomicJsonFile$Read$Corrupt) o;
                // Two Corrupt results are equal only when their reason strings match exactly.
                if (reason.equals(corrupt.reason)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return reason.hashCode();
    }

    @Override
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m("Corrupt(reason=", reason, ")");
    }
}
