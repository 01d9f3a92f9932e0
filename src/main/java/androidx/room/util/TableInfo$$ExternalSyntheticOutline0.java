package androidx.room.util;

import eu.pelnotra.flutter_mozilla_components.pigeons.PigeonUtils;

/**
 * The hash steps of the Pigeon data classes, under the name the shrunk build gave them: the
 * running hash plus a field's hash, times the multiplier.
 */
public final class TableInfo$$ExternalSyntheticOutline0 {
    private TableInfo$$ExternalSyntheticOutline0() {
    }

    public static int m(int hash, int multiplier, Object field) {
        return (hash + PigeonUtils.deepHash(field)) * multiplier;
    }

    public static int m(long field, int hash, int multiplier) {
        return (hash + Long.hashCode(field)) * multiplier;
    }

    /** The builder with the last value and the end appended, as a string. */
    public static String m(String end, StringBuilder builder, Object last) {
        return builder.append(last).append(end).toString();
    }

    /** The same step for a boxed field, which may be null. */
    public static int m(Object field, int hash, int multiplier) {
        return (hash + PigeonUtils.deepHash(field)) * multiplier;
    }

    /** A debug line: the text, then the value. */
    public static void m(String text, String value, mozilla.components.support.base.log.logger.Logger logger, Throwable throwable) {
        logger.debug(text + value, throwable);
    }

    /** The non-null checks of a middleware's store, next and action parameters. */
    public static void m(Object store, kotlin.jvm.functions.Function1<?, ?> next, Object action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(next, "next");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
    }

    /** Hands a result as the JVM keeps it (a value, or a failure from ResultKt.createFailure) to a callback that takes a kotlin.Result. */
    public static void m(Object result, kotlin.jvm.functions.Function1 callback) {
        callback.invoke(mozilla.components.service.fxa.ResultBoxes.box(result));
    }
}
