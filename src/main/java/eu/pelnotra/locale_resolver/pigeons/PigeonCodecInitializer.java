package eu.pelnotra.locale_resolver.pigeons;

import eu.pelnotra.simple_intent_receiver.pigeons.IntentPigeonCodec;

import kotlin.jvm.functions.Function0;

/**
 * The initializer of a Pigeon codec, given to a lazy; the byte picks which codec it makes.
 */
public final class PigeonCodecInitializer implements Function0<Object> {
    private final byte kind;

    public PigeonCodecInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6:
                return new LocaleResolverPigeonCodec();
            case 7:
                return new IntentPigeonCodec();
            default:
                throw new IllegalStateException("No codec of kind " + kind);
        }
    }
}
