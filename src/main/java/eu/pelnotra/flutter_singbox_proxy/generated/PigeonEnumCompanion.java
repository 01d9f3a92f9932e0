package eu.pelnotra.flutter_singbox_proxy.generated;

/**
 * The companions of this Pigeon file's enums; the byte picks the enum (6: SingboxProxyLogLevel,
 * 7: SingboxProxyProfileType).
 */
public final class PigeonEnumCompanion {
    private final byte kind;

    public PigeonEnumCompanion(byte kind) {
        this.kind = kind;
    }

    /** The constant with this raw code, or null when there is none. */
    public Object ofRaw(int raw) {
        if (kind == 6) {
            for (SingboxProxyLogLevel level : SingboxProxyLogLevel.values()) {
                if (level.raw == raw) {
                    return level;
                }
            }
        } else {
            for (SingboxProxyProfileType type : SingboxProxyProfileType.values()) {
                if (type.raw == raw) {
                    return type;
                }
            }
        }
        return null;
    }
}
