package com.mr.flutter.plugin.filepicker;

import io.flutter.plugin.common.MethodChannel;

/**
 * The runnable that a MethodResultWrapper posts for a not-implemented reply; the byte picks the
 * body (18, 19: the wrapper's result, 15: the result itself).
 */
public final class NotImplementedReply implements Runnable {
    private final Object target;
    private final byte kind;

    public NotImplementedReply(Object target, byte kind) {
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
            case 19:
                ((MethodResultWrapper) target).methodResult.notImplemented();
                break;
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
