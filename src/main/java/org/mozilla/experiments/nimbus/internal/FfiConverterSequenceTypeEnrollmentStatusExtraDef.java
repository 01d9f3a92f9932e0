/*
 * Encodes and decodes lists of EnrollmentStatusExtraDef as a 4-byte int element count followed by
 * the elements in order, with FfiConverterTypeEnrollmentStatusExtraDef handling each element.
 * read, write and allocationSize_I7RO_PI act on a List. The Object-typed overrides cast and
 * forward to them, and the lifting and lowering methods return FfiConverterRustBuffer's default
 * results.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeEnrollmentStatusExtraDef implements FfiConverterRustBuffer {
    /**
     * Sole instance, as the constructor is private; it holds no fields, so every caller shares it
     * without shared state.
     */
    public static final FfiConverterSequenceTypeEnrollmentStatusExtraDef INSTANCE = new FfiConverterSequenceTypeEnrollmentStatusExtraDef();

    private FfiConverterSequenceTypeEnrollmentStatusExtraDef() {
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<EnrollmentStatusExtraDef> liftFromRustBuffer(RustBuffer rustBuffer) {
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
     * For count 3 this reads the int, then three elements back to back, returning them in stored
     * order; count 0 gives an empty list.
     */
    @Override
    public List<EnrollmentStatusExtraDef> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeEnrollmentStatusExtraDef.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * If sizes holds 5 and 9, this returns 4 + 14 = 18.
     */
    public long allocationSize_I7RO_PI(List<EnrollmentStatusExtraDef> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (EnrollmentStatusExtraDef item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeEnrollmentStatusExtraDef.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    /**
     * read expects the 4-byte count ahead of these elements, so the element bytes on their own
     * cannot be decoded by it.
     */
    public void write(List<EnrollmentStatusExtraDef> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            EnrollmentStatusExtraDef item = (EnrollmentStatusExtraDef) iterator.next();
            FfiConverterTypeEnrollmentStatusExtraDef.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<EnrollmentStatusExtraDef> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<EnrollmentStatusExtraDef> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<EnrollmentStatusExtraDef> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    /**
     * Casts to List, so a non-List throws ClassCastException, then defers to the List-typed size
     * computation.
     */
    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((List) value);
    }
}
