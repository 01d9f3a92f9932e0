/*
 * Serializes lists of EnrollmentSlugs for a RustBuffer as a 4-byte int count and then the elements
 * in order, delegating every element to FfiConverterTypeEnrollmentSlugs. The List-typed read,
 * write and allocationSize_I7RO_PI do the work. The Object-typed overrides only cast, and lift,
 * lower and their RustBuffer variants defer to FfiConverterRustBuffer defaults.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeEnrollmentSlugs implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceTypeEnrollmentSlugs INSTANCE = new FfiConverterSequenceTypeEnrollmentSlugs();

    private FfiConverterSequenceTypeEnrollmentSlugs() {
    }

    /**
     * Bridge for untyped callers: a non-RustBuffer argument throws ClassCastException, otherwise
     * the typed lift below runs.
     */
    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<EnrollmentSlugs> liftFromRustBuffer(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public RustBuffer lower(Object value) {
        return lower((List) value);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * Fewer than 4 remaining bytes make getInt throw BufferUnderflowException; after the count,
     * elements are read one after another from the same buffer.
     */
    @Override
    public List<EnrollmentSlugs> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        // index rises before the add, yet the loop still runs count times: for count 2 it goes 0
        // to 1, then 1 to 2, then stops.
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeEnrollmentSlugs.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * collectionSizeOrDefault returns the list's size, since a List is a Collection, and only
     * presizes sizes.
     */
    public long allocationSize_I7RO_PI(List<EnrollmentSlugs> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (EnrollmentSlugs item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeEnrollmentSlugs.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    public void write(List<EnrollmentSlugs> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            EnrollmentSlugs item = (EnrollmentSlugs) iterator.next();
            FfiConverterTypeEnrollmentSlugs.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<EnrollmentSlugs> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    /**
     * The result is cast to List without checking element types, which generics erasure leaves
     * unverified at runtime.
     */
    @Override
    public List<EnrollmentSlugs> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<EnrollmentSlugs> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((List) value);
    }
}
