package org.webrtc;

import eu.pelnotra.locale_resolver.pigeons.PigeonUtils;

import java.util.Collections;
import java.util.Set;

/**
 * Pigeon's deep equality and hash under another name that the shrunk build gave them; the same
 * helpers stand as PigeonUtils, which does the work. Also Kotlin's setOf of one element.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean deepEquals(Object a, Object b) {
        return PigeonUtils.deepEquals(a, b);
    }

    public static int deepHash(Object value) {
        return PigeonUtils.deepHash(value);
    }

    public static Set setOf(Object element) {
        return Collections.singleton(element);
    }
}
