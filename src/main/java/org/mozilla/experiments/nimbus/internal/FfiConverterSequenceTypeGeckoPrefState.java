/*
 * Encodes lists of GeckoPrefState as a 4-byte int count followed by each state in order, and
 * decodes them back, using FfiConverterTypeGeckoPrefState for every element. The List-typed read,
 * write and allocationSize_I7RO_PI carry the logic. Object-typed overrides cast and forward to
 * them, and lifting and lowering return FfiConverterRustBuffer defaults.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeGeckoPrefState implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceTypeGeckoPrefState INSTANCE = new FfiConverterSequenceTypeGeckoPrefState();

    private FfiConverterSequenceTypeGeckoPrefState() {
    }

    /**
     * Casts to RustBuffer, so other arguments throw ClassCastException, then calls the typed lift.
     */
    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<GeckoPrefState> liftFromRustBuffer(RustBuffer rustBuffer) {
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
     * Fewer than 4 remaining bytes make getInt throw BufferUnderflowException; otherwise the
     * states are read one after another from the same buffer.
     */
    @Override
    public List<GeckoPrefState> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeGeckoPrefState.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * collectionSizeOrDefault returns the list's size, every List being a Collection; if sizes
     * holds 16 and 24, this returns 4 + 40 = 44.
     */
    public long allocationSize_I7RO_PI(List<GeckoPrefState> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (GeckoPrefState item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeGeckoPrefState.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    /**
     * Each state from the iterator goes, in iteration order, to the element converter's write with
     * the same buf.
     */
    public void write(List<GeckoPrefState> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            GeckoPrefState item = (GeckoPrefState) iterator.next();
            FfiConverterTypeGeckoPrefState.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<GeckoPrefState> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<GeckoPrefState> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<GeckoPrefState> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    /**
     * Casts to List, so a non-List throws ClassCastException, then uses the List-typed sum.
     */
    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((List) value);
    }
}
