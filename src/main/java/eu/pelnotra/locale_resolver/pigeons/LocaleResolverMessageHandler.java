package eu.pelnotra.locale_resolver.pigeons;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The message handler of a Pigeon host channel; the byte picks the call it answers
 * (28: LocaleResolver.resolve). It replies with the result in a one-element list, or with the
 * error's code, message and details.
 */
public final class LocaleResolverMessageHandler implements BasicMessageChannel.MessageHandler<Object> {
    private final Object api;
    private final byte kind;

    public LocaleResolverMessageHandler(Object api, byte kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<Object> wrapped;
        try {
            List<?> args = (List<?>) message;
            if (kind != 28) {
                throw new IllegalStateException("No handler of kind " + kind);
            }
            wrapped = Collections.singletonList(((LocaleResolver) api).resolve((String) args.get(0)));
        } catch (Throwable exception) {
            wrapped = Arrays.asList(exception.getClass().getSimpleName(), exception.toString(),
                    "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        reply.reply(wrapped);
    }
}
