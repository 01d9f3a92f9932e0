package com.mr.flutter.plugin.filepicker;

import eu.pelnotra.flutter_mozilla_components.pointer.PointerInputRouter;

/**
 * A runnable posted to a handler that calls its target with the value it holds; the byte picks
 * the body (12, 16, 17: a MethodResultWrapper's success reply with the value). The pointer input
 * router posts kind 1 as an arbitration's timeout: it settles without Dart's answer.
 */
public final class PostedCall implements Runnable {
    private final Object target;
    private final Object value;
    private final byte kind;

    public PostedCall(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((PointerInputRouter) target).settle((PointerInputRouter.Arbitration) value, null);
                break;
            case 12:
            case 16:
            case 17:
                ((MethodResultWrapper) target).methodResult.success(value);
                break;
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
