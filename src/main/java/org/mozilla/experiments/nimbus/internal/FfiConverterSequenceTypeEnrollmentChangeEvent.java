/*
 * Converts lists of EnrollmentChangeEvent to and from a 4-byte int count followed by each element
 * in order, each encoded by FfiConverterTypeEnrollmentChangeEvent. read decodes this layout,
 * allocationSize_I7RO_PI totals its bytes and write hands each element to the element converter.
 * The Object-typed overrides cast and forward to the List-typed methods, and lift and lower return
 * FfiConverterRustBuffer default results.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeEnrollmentChangeEvent implements FfiConverterRustBuffer {
    /**
     * The constructor is private, so this is the only instance; having no fields, it keeps no
     * state between calls.
     */
    public static final FfiConverterSequenceTypeEnrollmentChangeEvent INSTANCE = new FfiConverterSequenceTypeEnrollmentChangeEvent();

    private FfiConverterSequenceTypeEnrollmentChangeEvent() {
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<EnrollmentChangeEvent> liftFromRustBuffer(RustBuffer rustBuffer) {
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
     * A count of 0 returns an empty list; a negative count makes the ArrayList constructor throw
     * IllegalArgumentException before any element is read.
     */
    @Override
    public List<EnrollmentChangeEvent> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeEnrollmentChangeEvent.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * If sizes holds 12, 20 and 8, the result is 4 + 40 = 44; an empty list gives 4.
     */
    public long allocationSize_I7RO_PI(List<EnrollmentChangeEvent> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (EnrollmentChangeEvent item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeEnrollmentChangeEvent.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    /**
     * Each item the iterator yields is handed, in iteration order, to the element converter's
     * write with the same buf.
     */
    public void write(List<EnrollmentChangeEvent> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            EnrollmentChangeEvent item = (EnrollmentChangeEvent) iterator.next();
            FfiConverterTypeEnrollmentChangeEvent.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<EnrollmentChangeEvent> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<EnrollmentChangeEvent> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<EnrollmentChangeEvent> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    /**
     * Casts to List, so a non-List value throws ClassCastException before anything reaches buf.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((List) value);
    }
}
