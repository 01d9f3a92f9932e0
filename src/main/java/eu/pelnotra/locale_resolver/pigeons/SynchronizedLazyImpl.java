package eu.pelnotra.locale_resolver.pigeons;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A lazy that runs its initializer once under a lock (the stdlib's own class is internal). */
public final class SynchronizedLazyImpl implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public SynchronizedLazyImpl(Function0<?> initializer) {
        lazy = LazyKt.lazy(() -> initializer.invoke());
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
