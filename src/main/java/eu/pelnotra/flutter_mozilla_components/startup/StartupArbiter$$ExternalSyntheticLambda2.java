package eu.pelnotra.flutter_mozilla_components.startup;

import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputPigeonCodec;

import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.jvm.functions.Function0;

/**
 * The shrunk build's merged no-argument lambdas; the byte picks the body: 1 the selection events'
 * codec (no types of its own), 14 the pointer input codec.
 */
public final class StartupArbiter$$ExternalSyntheticLambda2 implements Function0<Object> {
    private final byte kind;

    public StartupArbiter$$ExternalSyntheticLambda2(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                return new StandardMessageCodec();
            case 14:
                return new PointerInputPigeonCodec();
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
