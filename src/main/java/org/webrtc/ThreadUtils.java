package org.webrtc;

import java.util.Collections;
import java.util.Set;

/**
 * Kotlin's setOf of one element, under a name that the shrunk build gave it.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static Set setOf(Object element) {
        return Collections.singleton(element);
    }
}
