package androidx.work;

/** A name of the shrunk build for outlined string building: the three parts joined. */
public final class OperationKt$$ExternalSyntheticLambda0 {
    private OperationKt$$ExternalSyntheticLambda0() {
    }

    public static String m(String start, Object value, String end) {
        return start + value + end;
    }

    public static String m(String a, Object b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    /** A builder holding the five parts, for the caller to go on appending. */
    public static StringBuilder m_5(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** What the builder holds, then the four parts. */
    public static String m(StringBuilder builder, Object a, String b, Object c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** A data class's toString ending: the last field's value and the end, after what the builder holds. */
    public static String m(long value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
