package eu.pelnotra.flutter_mozilla_components.services;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.internal.ContextScope;

/** The shrunk build's coroutine-scope helpers that the services call (kotlinx's own AwaitKt has none). */
final class AwaitKt {
    private AwaitKt() {
    }

    /** A scope on the main thread whose jobs fail independently. */
    static ContextScope MainScope() {
        return (ContextScope) CoroutineScopeKt.MainScope();
    }

    static void cancel(CoroutineScope scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}
