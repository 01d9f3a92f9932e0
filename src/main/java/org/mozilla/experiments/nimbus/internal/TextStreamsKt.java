package org.mozilla.experiments.nimbus.internal;

/** Kotlin's sumOfULong for the FFI list converters (the stdlib has no such member in kotlin.io). */
final class TextStreamsKt {
    private TextStreamsKt() {
    }

    /** The sum of the element sizes, which RenderMode$EnumUnboxingLocalUtility adds to the list. */
    static long sumOfULong(Iterable<Long> sizes) {
        long sum = 0;
        for (long size : sizes) {
            sum += size;
        }
        return sum;
    }
}
