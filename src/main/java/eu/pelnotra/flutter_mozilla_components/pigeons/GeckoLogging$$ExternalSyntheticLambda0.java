package eu.pelnotra.flutter_mozilla_components.pigeons;

import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.jvm.functions.Function0;

/**
 * The shrunk build's merged no-argument lambdas of the pigeons; the byte picks the body: 29 the
 * selection action controller's codec (no types of its own).
 */
public final class GeckoLogging$$ExternalSyntheticLambda0 implements Function0<Object> {
    private final byte kind;

    public GeckoLogging$$ExternalSyntheticLambda0(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 29:
                return new StandardMessageCodec();
            default:
                throw new IllegalStateException("No body of kind " + kind);
        }
    }
}
