package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * Why a profile-shaped directory is not a complete profile.
 */
public enum ProfileDefect {
    /**
     * Each value names one reason a directory fails the completeness check.
     */
    NON_CANONICAL_NAME,
    MISSING_METADATA,
    UNREADABLE_METADATA,
    METADATA_UUID_MISMATCH,
}
