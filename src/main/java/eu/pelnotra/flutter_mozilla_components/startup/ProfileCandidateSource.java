package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * Which rule produced a candidate profile.
 */
public enum ProfileCandidateSource {
    /** The current profile. */
    CURRENT_PROFILE,
    /** The oldest profile. */
    OLDEST_PROFILE,
    /**
     * Neither the current-profile rule nor the oldest-profile rule supplied the candidate.
     */
    NONE,
}
