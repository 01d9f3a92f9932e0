package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum TrackingScope {
    ALL(0),
    PRIVATE_ONLY(1);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 2);

    // Only the raw values 0 and 1 exist, so the value is kept as a flag
    public final boolean raw;

    TrackingScope(int raw) {
        // Any non-zero input maps to true, so a third raw value could not be told apart from
        // PRIVATE_ONLY.
        this.raw = raw != 0;
    }
}
