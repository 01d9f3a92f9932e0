package eu.pelnotra.locale_resolver.pigeons;

import kotlin.SynchronizedLazyImpl;

import mozilla.appservices.push.UniffiLib$$ExternalSyntheticLambda0;

/**
 * Holds the codec used by the LocaleResolver channels.
 */
public final class LocaleResolver$Companion {
    public static final LocaleResolver$Companion $$INSTANCE = new LocaleResolver$Companion();

    /** The codec used by LocaleResolver, created lazily. */
    public static final SynchronizedLazyImpl codec$delegate;

    static {
        UniffiLib$$ExternalSyntheticLambda0 codecFactory = new UniffiLib$$ExternalSyntheticLambda0((byte) 6);
        // SynchronizedLazyImpl runs the factory at most once, even across threads; every later
        // read returns that codec.
        codec$delegate = new SynchronizedLazyImpl(codecFactory);
    }
}
