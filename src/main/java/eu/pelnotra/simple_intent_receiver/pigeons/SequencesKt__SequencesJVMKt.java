package eu.pelnotra.simple_intent_receiver.pigeons;

import eu.pelnotra.locale_resolver.pigeons.AutoCloseableKt;

/** Pigeon's deep equality and hash, under the name the shrunk build gave them in this package. */
public final class SequencesKt__SequencesJVMKt {
    private SequencesKt__SequencesJVMKt() {
    }

    public static boolean deepEquals(Object a, Object b) {
        return AutoCloseableKt.deepEquals$1(a, b);
    }

    public static int deepHash(Object value) {
        return AutoCloseableKt.deepHash$1(value);
    }
}
