package androidx.room;

import eu.pelnotra.flutter_mozilla_components.history.HistoryExclusions;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A name of the shrunk build for function references of two arguments; the byte picks which
 * function. Role 3 is HistoryExclusions.isExcluded(tabId, contextId).
 */
public final class RoomDatabase$createConnectionManager$2 extends FunctionReferenceImpl implements Function2 {
    private final byte role;

    public RoomDatabase$createConnectionManager$2(int arity, Object receiver, Class owner, String name, String signature, int flags, byte role) {
        super(arity, receiver, owner, name, signature, flags);
        this.role = role;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (role == 3) {
            return HistoryExclusions.isExcluded((String) first, (String) second);
        }
        throw new IllegalStateException("No function reference of role " + role);
    }
}
