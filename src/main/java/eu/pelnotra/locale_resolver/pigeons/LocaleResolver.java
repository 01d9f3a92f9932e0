package eu.pelnotra.locale_resolver.pigeons;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The Pigeon host API that resolves a locale tag to its localized names. */
public interface LocaleResolver {
    LocalizedResult resolve(String tag);

    /**
     * Holds the codec used by the LocaleResolver channels.
     */
    final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        /** The codec used by LocaleResolver, created lazily. */
        public static final Lazy codec$delegate;

        static {
            // LazyKt.lazy runs the factory at most once, even across threads; every later
            // read returns that codec.
            codec$delegate = LazyKt.lazy(new PigeonCodecInitializer((byte) 6));
        }
    }
}
