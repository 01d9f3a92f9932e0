package androidx.core.graphics;

/** The shrunk build's outlined string building, under the name it gave it in this package. */
public final class Insets$$ExternalSyntheticOutline3 {
    private Insets$$ExternalSyntheticOutline3() {
    }

    /** A builder holding prefix, value and suffix, for the caller to go on appending. */
    public static StringBuilder m(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
