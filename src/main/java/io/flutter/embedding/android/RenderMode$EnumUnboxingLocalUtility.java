package io.flutter.embedding.android;

import eu.pelnotra.flutter_mozilla_components.pigeons.PigeonUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Outlines of the shrunk build: a hash step of the Pigeon data classes (the running hash plus a
 * field's hash, times the multiplier), a data class's text, and two steps of the FFI list
 * converters.
 */
public final class RenderMode$EnumUnboxingLocalUtility {
    private RenderMode$EnumUnboxingLocalUtility() {
    }

    public static int m(Boolean field, int hash, int multiplier) {
        return (hash + PigeonUtils.deepHash(field)) * multiplier;
    }

    /** The last step: the running hash plus the last field's hash. */
    public static int m(int hash, boolean field) {
        return hash + PigeonUtils.deepHash(field);
    }

    /** A data class's text: the start, a field, the next label, the last field, then the end. */
    public static String m(String start, String value, String label, String end, boolean last) {
        return start + value + label + last + end;
    }

    /** Adds an element's allocation size to the sizes that a list converter sums. */
    public static void m(long size, ArrayList sizes) {
        sizes.add(size);
    }

    /** Writes a list's element count and gives the iterator over its elements. */
    public static Iterator m(List list, ByteBuffer buf) {
        buf.putInt(list.size());
        return list.iterator();
    }
}
