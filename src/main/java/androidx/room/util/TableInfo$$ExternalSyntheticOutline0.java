package androidx.room.util;

import eu.pelnotra.flutter_mozilla_components.pigeons.AutoCloseableKt;

/**
 * The hash steps of the Pigeon data classes, under the name the shrunk build gave them: the
 * running hash plus a field's hash, times the multiplier.
 */
public final class TableInfo$$ExternalSyntheticOutline0 {
    private TableInfo$$ExternalSyntheticOutline0() {
    }

    public static int m(int hash, int multiplier, Object field) {
        return (hash + AutoCloseableKt.deepHash(field)) * multiplier;
    }

    public static int m(long field, int hash, int multiplier) {
        return (hash + Long.hashCode(field)) * multiplier;
    }
}
