/*
 * Defines four log levels with byte raw codes 0 (WARN) to 3 (TRACE) and a shared Pigeon enum
 * companion.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;


public enum SingboxProxyLogLevel {
    WARN(0),
    INFO(1),
    DEBUG(2),
    TRACE(3);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 6);
    public final byte raw;

    SingboxProxyLogLevel(final int raw) {
        this.raw = (byte) raw;
    }
}
