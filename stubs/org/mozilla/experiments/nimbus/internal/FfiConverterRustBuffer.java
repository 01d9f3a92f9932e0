// Stand-in for Nimbus's FfiConverterRustBuffer (not served), in Java so that the member names stay
// as the converters call them: a converter lowers a value into a RustBuffer (its allocation size,
// then write) and lifts one back (read).
package org.mozilla.experiments.nimbus.internal;

import java.nio.ByteBuffer;

public interface FfiConverterRustBuffer {
    Object lift(Object rustBuffer);

    Object read(ByteBuffer buf);

    long allocationSize_I7RO_PI(Object value);

    void write(Object value, ByteBuffer buf);

    default Object lift(RustBuffer rustBuffer) {
        return liftFromRustBuffer(rustBuffer);
    }

    default Object liftFromRustBuffer(RustBuffer rustBuffer) {
        return read(rustBuffer.asByteBuffer());
    }

    default RustBuffer lower(Object value) {
        return lowerIntoRustBuffer(value);
    }

    default RustBuffer lowerIntoRustBuffer(Object value) {
        ByteBuffer buf = ByteBuffer.allocate((int) allocationSize_I7RO_PI(value));
        write(value, buf);
        return new RustBuffer(buf, buf.position());
    }
}
