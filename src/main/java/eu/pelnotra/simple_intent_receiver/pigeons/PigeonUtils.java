/*
 * Forwards deep equality and hashing to the locale_resolver package's PigeonUtils, so both
 * packages compare and hash values the same way.
 */
package eu.pelnotra.simple_intent_receiver.pigeons;

/** Pigeon's deep equality and hash for this package. */
public final class PigeonUtils {
    private PigeonUtils() {
    }

    public static boolean deepEquals(Object a, Object b) {
        return eu.pelnotra.locale_resolver.pigeons.PigeonUtils.deepEquals(a, b);
    }

    public static int deepHash(Object value) {
        return eu.pelnotra.locale_resolver.pigeons.PigeonUtils.deepHash(value);
    }
}
