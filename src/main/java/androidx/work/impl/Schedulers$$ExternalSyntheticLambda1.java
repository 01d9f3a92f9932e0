package androidx.work.impl;

import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

/**
 * The shrunk build's runnable that a MethodResultWrapper posts for an error reply; the byte picks
 * the body (1, 2: the wrapped result's error with the code, message and details).
 */
public final class Schedulers$$ExternalSyntheticLambda1 implements Runnable {
    private final Object target;
    private final Object code;
    private final Object message;
    private final Object details;
    private final byte kind;

    public Schedulers$$ExternalSyntheticLambda1(Object target, Object code, Object message, Object details, byte kind) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            case 2:
                ((MethodResultWrapper) target).methodResult.error((String) code, (String) message, details);
                break;
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
