/*
 * Converts lists of ExperimentBranch to and from a 4-byte int count followed by each branch in
 * order, each handled by FfiConverterTypeExperimentBranch. read rebuilds the list,
 * allocationSize_I7RO_PI sizes it and write passes the branches on. The Object-typed overrides
 * only cast and call these, and lift and lower defer to FfiConverterRustBuffer defaults.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeExperimentBranch implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceTypeExperimentBranch INSTANCE = new FfiConverterSequenceTypeExperimentBranch();

    private FfiConverterSequenceTypeExperimentBranch() {
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<ExperimentBranch> liftFromRustBuffer(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    /**
     * Casts to List, so a value of another type throws ClassCastException, and forwards to the
     * typed lower.
     */
    @Override
    public RustBuffer lower(Object value) {
        return lower((List) value);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * A negative count makes the ArrayList constructor throw IllegalArgumentException before any
     * branch is read.
     */
    @Override
    public List<ExperimentBranch> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeExperimentBranch.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * Presized from collectionSizeOrDefault, which is the list's size here; if sizes holds 30 and
     * 50, the result is 4 + 80 = 84.
     */
    public long allocationSize_I7RO_PI(List<ExperimentBranch> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (ExperimentBranch item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeExperimentBranch.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    /**
     * Items go to the element converter's write one at a time, in iteration order, all with the
     * same buf.
     */
    public void write(List<ExperimentBranch> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            ExperimentBranch item = (ExperimentBranch) iterator.next();
            FfiConverterTypeExperimentBranch.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<ExperimentBranch> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<ExperimentBranch> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<ExperimentBranch> value) {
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
