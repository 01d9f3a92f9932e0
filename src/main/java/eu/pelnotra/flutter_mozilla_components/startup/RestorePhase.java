package eu.pelnotra.flutter_mozilla_components.startup;

import java.util.Arrays;
import java.util.List;

/** The last step a restore journal passed. */
public enum RestorePhase {
    PREPARED("prepared"),
    APPLIED("applied"),
    VERIFIED("verified"),
    COMPLETED("completed");

    /** Every constant, in order, for the lookups by id. */
    public static final List<RestorePhase> $ENTRIES = Arrays.asList(values());

    /** How the value is written in the JSON files. */
    public final String id;

    RestorePhase(String id) {
        this.id = id;
    }
}
