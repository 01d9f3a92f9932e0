/*
 * Kotlin function-reference object whose invoke casts both arguments to String and forwards them
 * to the static exclusion check. The constructor passes its reflection metadata to
 * FunctionReferenceImpl unchanged.
 */
package eu.pelnotra.flutter_mozilla_components.middleware;

import eu.pelnotra.flutter_mozilla_components.history.HistoryExclusions;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The function reference HistoryExclusions.isExcluded(tabId, contextId). */
public final class IsExcludedReference extends FunctionReferenceImpl implements Function2 {
    public IsExcludedReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Either cast throws ClassCastException on a non-String argument, while a null passes
        // through to isExcluded.
        return HistoryExclusions.isExcluded((String) first, (String) second);
    }
}
