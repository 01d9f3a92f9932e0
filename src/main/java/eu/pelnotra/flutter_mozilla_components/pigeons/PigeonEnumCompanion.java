/*
 * Maps a raw code back to a constant of one of four enums, chosen by the kind byte given at
 * construction.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

/**
 * The companions of this package's Pigeon enums; the byte picks the enum (3: TrackingStatisticsType,
 * 5: WebExtensionActionType, 15: AddonDisabledReason, 16: AddonIncognito). ofRaw gives the value of a raw code, or null.
 */
public final class PigeonEnumCompanion {
    private final byte kind;

    public PigeonEnumCompanion(byte kind) {
        this.kind = kind;
    }

    public Object ofRaw(int raw) {
        // An unknown kind throws only here, when ofRaw is called, not when the companion is built.
        switch (kind) {
            case 3:
                // Each case scans the constants in order and returns the first whose raw matches,
                // or null when none does.
                for (TrackingStatisticsType value : TrackingStatisticsType.values()) {
                    if (value.raw == raw) {
                        return value;
                    }
                }
                return null;
            case 5:
                for (WebExtensionActionType value : WebExtensionActionType.values()) {
                    // This enum's raw is a boolean: the code 0 matches the constant whose raw is
                    // false, any other code the one whose raw is true.
                    if (value.raw == (raw != 0)) {
                        return value;
                    }
                }
                return null;
            case 15:
                for (AddonDisabledReason value : AddonDisabledReason.values()) {
                    if (value.raw == raw) {
                        return value;
                    }
                }
                return null;
            case 16:
                for (AddonIncognito value : AddonIncognito.values()) {
                    if (value.raw == raw) {
                        return value;
                    }
                }
                return null;
            default:
                throw new IllegalStateException("No Pigeon enum of kind " + kind);
        }
    }
}
