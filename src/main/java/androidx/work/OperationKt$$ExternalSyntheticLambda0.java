package androidx.work;

/** A name of the shrunk build for outlined string building (the parts joined) and hash steps. */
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

    /** The builder with the first part and the value, then the label and the number. */
    public static StringBuilder m(long number, String start, String value, String label) {
        return new StringBuilder(start).append(value).append(label).append(number);
    }

    /** What the builder holds, then the last field's value and the end. */
    public static String m(StringBuilder builder, boolean value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String m(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String m(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /** A hash step: the running hash plus the field's hash, times the multiplier. */
    public static int m(int hash, int multiplier, String field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /** A data class's toString ending: the last field's value and the end, after what the builder holds. */
    public static String m(long value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
