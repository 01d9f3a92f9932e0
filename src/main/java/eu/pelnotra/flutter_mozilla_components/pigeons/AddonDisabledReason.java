/*
 * Reasons an add-on can be disabled, each carrying a byte code from 0 to 5; the companion is built
 * with 15.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

public enum AddonDisabledReason {
    UNSUPPORTED(0),
    BLOCKLISTED(1),
    USER_REQUESTED(2),
    NOT_CORRECTLY_SIGNED(3),
    INCOMPATIBLE(4),
    SOFT_BLOCKED(5);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 15);
    public final byte raw;

    AddonDisabledReason(int raw) {
        this.raw = (byte) raw;
    }
}
