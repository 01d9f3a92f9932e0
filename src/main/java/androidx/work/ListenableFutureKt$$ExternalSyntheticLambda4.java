package androidx.work;

import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

import io.flutter.plugin.common.MethodChannel;

/**
 * The shrunk build's runnable that a MethodResultWrapper posts for a not-implemented reply; the
 * byte picks the body (18: the wrapper's result, 15: the result itself).
 */
public final class ListenableFutureKt$$ExternalSyntheticLambda4 implements Runnable {
    private final Object target;
    private final byte kind;

    public ListenableFutureKt$$ExternalSyntheticLambda4(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                ((MethodChannel.Result) target).notImplemented();
                break;
            case 18:
                ((MethodResultWrapper) target).methodResult.notImplemented();
                break;
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
