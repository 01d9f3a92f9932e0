package org.webrtc;

import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

/**
 * The shrunk build's runnable that a MethodResultWrapper posts for an error reply; the byte picks
 * the body (3: the wrapped result's error with the code, message and details).
 */
public final class ThreadUtils$3 implements Runnable {
    private final Object target;
    private final Object code;
    private final Object message;
    private final Object details;
    private final byte kind;

    public ThreadUtils$3(Object target, Object code, Object message, Object details, byte kind) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalStateException("No body of kind " + kind);
        }
        ((MethodResultWrapper) target).methodResult.error((String) code, (String) message, details);
    }
}
