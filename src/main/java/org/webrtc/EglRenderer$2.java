package org.webrtc;

import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

/**
 * The shrunk build's runnable that a MethodResultWrapper posts for a not-implemented reply; the
 * byte picks the body (19: the wrapper's result).
 */
public final class EglRenderer$2 implements Runnable {
    private final Object target;
    private final byte kind;

    public EglRenderer$2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 19) {
            throw new IllegalStateException("No body of kind " + kind);
        }
        ((MethodResultWrapper) target).methodResult.notImplemented();
    }
}
