package io.flutter.embedding.engine;

import android.util.Log;

import eu.pelnotra.locale_resolver.pigeons.LocaleResolver;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shrunk build's message handler of a Pigeon host channel; the byte picks the call it answers
 * (28: LocaleResolver.resolve). It replies with the result in a one-element list, or with the
 * error's code, message and details.
 */
public final class FlutterJNI$$ExternalSyntheticLambda0 implements BasicMessageChannel.MessageHandler<Object> {
    private final Object api;
    private final byte kind;

    public FlutterJNI$$ExternalSyntheticLambda0(Object api, byte kind) {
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
