package eu.pelnotra.simple_intent_receiver.pigeons;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.SynchronizedLazyImpl;

import mozilla.appservices.push.UniffiLib$$ExternalSyntheticLambda0;

public final class IntentEvents {
    public final BinaryMessenger binaryMessenger;
    public final String messageChannelSuffix;

    public static final SynchronizedLazyImpl codec$delegate;

    public IntentEvents(BinaryMessenger binaryMessenger) {
        // getClass() throws NullPointerException on a null messenger, so a missing messenger fails
        // here at construction rather than on first message.
        binaryMessenger.getClass();
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = "";
    }

    static {
        UniffiLib$$ExternalSyntheticLambda0 initializer = new UniffiLib$$ExternalSyntheticLambda0((byte) 7);
        // SynchronizedLazyImpl builds the codec once, on first access, under a lock, so concurrent
        // first uses share one instance.
        codec$delegate = new SynchronizedLazyImpl(initializer);
    }
}
