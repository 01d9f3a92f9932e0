package com.mr.flutter.plugin.filepicker;

/**
 * The runnable that a MethodResultWrapper posts for an error reply: the wrapped result's error
 * with the code, message and details.
 */
public final class ErrorReply implements Runnable {
    private final Object target;
    private final Object code;
    private final Object message;
    private final Object details;

    public ErrorReply(Object target, Object code, Object message, Object details) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public void run() {
        ((MethodResultWrapper) target).methodResult.error((String) code, (String) message, details);
    }
}
