package eu.pelnotra.flutter_mozilla_components.pigeons;

import com.google.crypto.tink.subtle.EngineWrapper$TMac;

public enum AddonIncognito {
    SPANNING(0),
    SPLIT(1),
    NOT_ALLOWED(2);

    public static final EngineWrapper$TMac Companion = new EngineWrapper$TMac((byte) 16);
    /**
     * Raw codes 0 to 2 are stored as a byte, one per constant.
     */
    public final byte raw;

    AddonIncognito(int raw) {
        this.raw = (byte) raw;
    }
}
