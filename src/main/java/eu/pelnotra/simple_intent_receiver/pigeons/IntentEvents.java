package eu.pelnotra.simple_intent_receiver.pigeons;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import eu.pelnotra.locale_resolver.pigeons.PigeonCodecInitializer;

public final class IntentEvents {
    public final BinaryMessenger binaryMessenger;
    public final String messageChannelSuffix;

    public static final Lazy codec$delegate;

    public IntentEvents(BinaryMessenger binaryMessenger) {
        // getClass() throws NullPointerException on a null messenger, so a missing messenger fails
        // here at construction rather than on first message.
        binaryMessenger.getClass();
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = "";
    }

    static {
        // LazyKt.lazy builds the codec once, on first access, under a lock, so concurrent
        // first uses share one instance.
        codec$delegate = LazyKt.lazy(new PigeonCodecInitializer((byte) 7));
    }

    /** Sends an intent that opened the app to Dart; the callback gets Dart's reply. */
    public final void onIntentReceived(Intent intentArg, Function1<? super Result<Unit>, Unit> callback) {
        String channelName = "dev.flutter.pigeon.simple_intent_receiver.IntentEvents.onIntentReceived"
                .concat(messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "");
        new BasicMessageChannel<Object>(binaryMessenger, channelName, (MessageCodec<Object>) codec$delegate.getValue())
                .send(Collections.singletonList(intentArg), new IntentEventsReply(callback, channelName, (byte) 0));
    }
}
