/*
 * Four policy levels, each with a raw byte equal to its declaration position, from NONE at 0 to
 * CUSTOM at 3.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum TrackingProtectionPolicy {
    NONE(0),
    RECOMMENDED(1),
    STRICT(2),
    CUSTOM(3);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 1);

    public final byte raw;

    TrackingProtectionPolicy(int raw) {
        this.raw = (byte) raw;
    }
}
