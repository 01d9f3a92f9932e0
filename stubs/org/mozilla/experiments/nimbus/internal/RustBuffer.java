// Stand-in for Nimbus's RustBuffer (not served): the bytes that cross the FFI, here a Java buffer
// of len bytes instead of memory that the Rust library owns.
package org.mozilla.experiments.nimbus.internal;

import java.nio.ByteBuffer;

public final class RustBuffer {
    private final ByteBuffer data;
    public final int len;

    RustBuffer(ByteBuffer data, int len) {
        this.data = data;
        this.len = len;
    }

    /** The written bytes, from the start. */
    public ByteBuffer asByteBuffer() {
        ByteBuffer view = data.duplicate();
        view.position(0).limit(len);
        return view;
    }
}
