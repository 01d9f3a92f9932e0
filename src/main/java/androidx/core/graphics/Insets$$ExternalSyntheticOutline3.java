package androidx.core.graphics;

/** A name of the shrunk build for outlined string building and hash steps. */
public final class Insets$$ExternalSyntheticOutline3 {
    private Insets$$ExternalSyntheticOutline3() {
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
