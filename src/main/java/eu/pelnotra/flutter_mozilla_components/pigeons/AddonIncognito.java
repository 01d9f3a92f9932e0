/*
 * Three add-on incognito modes with byte codes 0 to 2; the companion is built with 16.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum AddonIncognito {
    SPANNING(0),
    SPLIT(1),
    NOT_ALLOWED(2);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 16);
    public final byte raw;

    AddonIncognito(int raw) {
        this.raw = (byte) raw;
    }
}
