package org.webrtc;

import eu.pelnotra.locale_resolver.pigeons.AutoCloseableKt;

/**
 * Pigeon's deep equality and hash under another name that the shrunk build gave them; the same
 * helpers stand as AutoCloseableKt, which does the work.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean deepEquals(Object a, Object b) {
        return AutoCloseableKt.deepEquals$1(a, b);
    }

    public static int deepHash(Object value) {
        return AutoCloseableKt.deepHash$1(value);
    }
}
