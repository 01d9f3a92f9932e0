package eu.pelnotra.flutter_mozilla_components.pigeons;

/**
 * The companion shared by several Pigeon enums of this package
 * (ParticipantStep, ProfileStartupDirectiveKind, ProfileStartupOwnerType, ProfileStartupPromptMode,
 * ProfilePasswordOutcome, SyncEngineValue). Each numbers its constants 0, 1, ... in declaration
 * order, so a raw code is the constant's ordinal.
 */
public final class OrdinalEnumCompanion {
    /** The constant of this enum with the raw code, or null when there is none. */
    public Object ofRaw(Class<?> type, int raw) {
        Object[] values = type.getEnumConstants();
        return raw >= 0 && raw < values.length ? values[raw] : null;
    }
}
