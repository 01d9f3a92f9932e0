package eu.pelnotra.flutter_mozilla_components.middleware;

import java.util.Collection;

/** The stdlib's collection size helper (its own part class is not public). */
public final class CollectionsKt__IterablesKt {
    private CollectionsKt__IterablesKt() {
    }

    /** The size of a collection, else the default. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
