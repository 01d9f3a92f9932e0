package androidx.window.core;

import android.app.Service;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;

import kotlin.jvm.functions.Function0;

/**
 * The shrunk build's factory given to a service's lazy; the byte picks what it makes (18: the
 * notifications delegate of the private tabs notification service).
 */
public final class Version$$ExternalSyntheticLambda0 implements Function0<Object> {
    private final Service service;
    private final byte kind;

    public Version$$ExternalSyntheticLambda0(Service service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 18) {
            return GlobalComponents.ensureExternalComponents(service).getNotificationsDelegate();
        }
        throw new IllegalStateException("No value of kind " + kind);
    }
}
