/*
 * Converts lists of FirefoxLabsMetadata to and from bytes: a 4-byte int count, then each entry in
 * order as encoded by FfiConverterTypeFirefoxLabsMetadata. read decodes, allocationSize_I7RO_PI
 * sizes and write hands entries to the element converter, all on a List. The Object-typed
 * overrides cast and delegate, and lift, lower and their RustBuffer variants return
 * FfiConverterRustBuffer default results.
 */
package org.mozilla.experiments.nimbus.internal;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FfiConverterSequenceTypeFirefoxLabsMetadata implements FfiConverterRustBuffer {
    /**
     * Only instance, since the constructor is private; with no fields it keeps no state between
     * calls.
     */
    public static final FfiConverterSequenceTypeFirefoxLabsMetadata INSTANCE = new FfiConverterSequenceTypeFirefoxLabsMetadata();

    private FfiConverterSequenceTypeFirefoxLabsMetadata() {
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer) rustBuffer);
    }

    @Override
    public List<FirefoxLabsMetadata> liftFromRustBuffer(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public RustBuffer lower(Object value) {
        return lower((List) value);
    }

    /**
     * Casts to List and forwards; a non-List argument throws ClassCastException.
     */
    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    @Override
    public List<FirefoxLabsMetadata> read(ByteBuffer byteBuffer) {
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        int index = 0;
        // Runs exactly count times although index is bumped before the add: count 1 goes 0 to 1,
        // then stops.
        while (index < count) {
            index++;
            arrayList.add(FfiConverterTypeFirefoxLabsMetadata.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    /**
     * An empty list gives 4; if sizes holds 7, 7 and 10, the result is 4 + 24 = 28.
     */
    public long allocationSize_I7RO_PI(List<FirefoxLabsMetadata> value) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (FirefoxLabsMetadata item : value) {
            RenderMode$EnumUnboxingLocalUtility.m(FfiConverterTypeFirefoxLabsMetadata.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        // 4 bytes for the element count
        long sumOfSize = 4 + CollectionsKt.sumOfLong(sizes);
        return sumOfSize;
    }

    public void write(List<FirefoxLabsMetadata> value, ByteBuffer buf) {
        Iterator iterator = RenderMode$EnumUnboxingLocalUtility.m(value, buf);
        while (iterator.hasNext()) {
            FirefoxLabsMetadata item = (FirefoxLabsMetadata) iterator.next();
            FfiConverterTypeFirefoxLabsMetadata.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer lowerIntoRustBuffer(List<FirefoxLabsMetadata> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    /**
     * The List cast is unchecked, so element types are not verified here.
     */
    @Override
    public List<FirefoxLabsMetadata> lift(RustBuffer rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer lower(List<FirefoxLabsMetadata> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    /**
     * Casting first means a non-List fails before buf is touched.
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
