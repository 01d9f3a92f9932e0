package androidx.work.impl;

import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

/**
 * The shrunk build's runnable that a MethodResultWrapper posts for a success reply; the byte picks
 * the body (17: the wrapped result's success with the value).
 */
public final class ToContinuation implements Runnable {
    private final Object target;
    private final Object value;
    private final byte kind;

    public ToContinuation(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 17) {
            throw new IllegalStateException("No body of kind " + kind);
        }
        ((MethodResultWrapper) target).methodResult.success(value);
    }
}
