package io.flutter.embedding.android;

import eu.pelnotra.flutter_mozilla_components.pigeons.AutoCloseableKt;

/**
 * A hash step of the Pigeon data classes, under the name the shrunk build gave it: the running
 * hash plus a field's hash, times the multiplier.
 */
public final class RenderMode$EnumUnboxingLocalUtility {
    private RenderMode$EnumUnboxingLocalUtility() {
    }

    public static int m(Boolean field, int hash, int multiplier) {
        return (hash + AutoCloseableKt.deepHash(field)) * multiplier;
    }

    /** The last hash step: the running hash plus the field's hash. */
    public static int m(int hash, boolean field) {
        return hash + AutoCloseableKt.deepHash(field);
    }
}
