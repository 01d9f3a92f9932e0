package eu.pelnotra.flutter_mozilla_components.pigeons;

/** Pigeon's deep equality and hash, under the name the shrunk build gave them in this package. */
public final class AutoCloseableKt {
    private AutoCloseableKt() {
    }

    public static boolean deepEquals(Object a, Object b) {
        return eu.pelnotra.locale_resolver.pigeons.AutoCloseableKt.deepEquals$1(a, b);
    }

    public static int deepHash(Object value) {
        return eu.pelnotra.locale_resolver.pigeons.AutoCloseableKt.deepHash$1(value);
    }
}
