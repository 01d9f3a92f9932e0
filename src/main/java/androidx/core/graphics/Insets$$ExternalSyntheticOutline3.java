package androidx.core.graphics;

/** The shrunk build's outlined string building and hash steps, under the name it gave them in this package. */
public final class Insets$$ExternalSyntheticOutline3 {
    private Insets$$ExternalSyntheticOutline3() {
    }

    /** A builder holding prefix, value and suffix, for the caller to go on appending. */
    public static StringBuilder m(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** Appends the four parts in order. */
    public static void m(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** The running hash plus the field's hash, times the multiplier. */
    public static int m(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }
}
