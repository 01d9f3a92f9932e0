package androidx.work.impl;

import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

import eu.pelnotra.flutter_mozilla_components.pointer.PointerInputRouter;

/**
 * The shrunk build's runnable that a MethodResultWrapper posts for a success reply; the byte picks
 * the body (12, 16: the wrapped result's success with the value). The pointer input router posts
 * kind 1 as an arbitration's timeout: it settles without Dart's answer.
 */
public final class Processor$$ExternalSyntheticLambda2 implements Runnable {
    private final Object target;
    private final Object value;
    private final byte kind;

    public Processor$$ExternalSyntheticLambda2(Object target, Object value, byte kind) {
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
                ((MethodResultWrapper) target).methodResult.success(value);
                break;
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
