package androidx.work;

/** A name of the shrunk build for outlined string building: the three parts joined. */
public final class OperationKt$$ExternalSyntheticLambda0 {
    private OperationKt$$ExternalSyntheticLambda0() {
    }

    public static String m(String start, Object value, String end) {
        return start + value + end;
    }

    /** A data class's toString ending: the last field's value and the end, after what the builder holds. */
    public static String m(long value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
