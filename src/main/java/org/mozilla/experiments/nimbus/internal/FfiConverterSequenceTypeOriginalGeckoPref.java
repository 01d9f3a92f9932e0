/*
 * Converts lists of OriginalGeckoPref to and from a RustBuffer layout of a 4-byte int count and
 * then every element in order, each via FfiConverterTypeOriginalGeckoPref. read decodes,
 * allocationSize_I7RO_PI totals and write hands each element to the element converter. The
 * Object-typed overrides cast and forward to these List-typed methods, and lift and lower use
 * FfiConverterRustBuffer defaults.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeOriginalGeckoPref implements FfiConverterRustBuffer {
    /**
     * The private constructor makes this the only instance; it has no fields, so calls share no
     * state.
     */
    public static final FfiConverterSequenceTypeOriginalGeckoPref INSTANCE = new FfiConverterSequenceTypeOriginalGeckoPref();

    private FfiConverterSequenceTypeOriginalGeckoPref() {
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<OriginalGeckoPref> liftFromRustBuffer(RustBuffer rustBuffer) {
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
     * Count 0 returns an empty list; a negative count makes the ArrayList constructor throw
     * IllegalArgumentException.
     */
    @Override
    public List<OriginalGeckoPref> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        // index is incremented before the add, yet the loop runs count times: for 3 it passes
        // through 1, 2 and 3.
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeOriginalGeckoPref.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * If sizes holds 11 and 13, the result is 4 + 24 = 28; an empty list gives 4.
     */
    public long allocationSize_I7RO_PI(List<OriginalGeckoPref> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (OriginalGeckoPref item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeOriginalGeckoPref.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    public void write(List<OriginalGeckoPref> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            OriginalGeckoPref item = (OriginalGeckoPref) iterator.next();
            FfiConverterTypeOriginalGeckoPref.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<OriginalGeckoPref> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<OriginalGeckoPref> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<OriginalGeckoPref> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    /**
     * Casting first means a non-List fails with ClassCastException before anything reaches buf.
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
