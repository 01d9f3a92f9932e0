package eu.pelnotra.flutter_mozilla_components.services;

import android.app.Service;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;

import kotlin.jvm.functions.Function0;

/** The initializer given to a service's lazy: the notifications delegate of the shared components. */
public final class NotificationsDelegateInitializer implements Function0<Object> {
    private final Service service;

    public NotificationsDelegateInitializer(Service service) {
        this.service = service;
    }

    @Override
    public Object invoke() {
        return GlobalComponents.ensureExternalComponents(service).getNotificationsDelegate();
    }
}
