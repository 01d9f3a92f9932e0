package eu.pelnotra.flutter_mozilla_components;

import android.app.Service;

import eu.pelnotra.flutter_mozilla_components.components.NoOpCrashReporter;
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputPigeonCodec;
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileLockPigeonCodec;

import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.jvm.functions.Function0;

/**
 * The factory given to a lazy: the byte picks what it makes (1: the selection
 * events' codec, standard values only; 14: the pointer input codec; 16: the profile lock's codec; 21, 22: the components that
 * the download and media session services use; 23: the media session service's crash reporter). Made with a service instead, it gives that
 * service's browser store.
 */
public final class LazyInitializer implements Function0<Object> {
    private final byte kind;
    private final Service service;

    public LazyInitializer(byte kind) {
        this.kind = kind;
        this.service = null;
    }

    public LazyInitializer(Service service) {
        this.kind = -1;
        this.service = service;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case -1:
                return GlobalComponents.ensureExternalComponents(service.getApplicationContext()).getCore().getStore();
            case 1:
                return new StandardMessageCodec();
            case 14:
                return new PointerInputPigeonCodec();
            case 16:
                return new ProfileLockPigeonCodec();
            case 21:
            case 22:
                return GlobalComponents.INSTANCE.getRequireComponents();
            case 23:
                return new NoOpCrashReporter();
            default:
                throw new IllegalStateException("No value of kind " + kind);
        }
    }
}
