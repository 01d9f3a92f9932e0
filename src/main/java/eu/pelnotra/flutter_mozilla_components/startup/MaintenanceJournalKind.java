package eu.pelnotra.flutter_mozilla_components.startup;

import java.util.Arrays;
import java.util.List;

/** What a profile-local maintenance journal records. */
public enum MaintenanceJournalKind {
    RESTORE("restore"),
    DELETE("delete");

    /** Every constant, in order, for the lookups by id. */
    public static final List<MaintenanceJournalKind> $ENTRIES = Arrays.asList(values());

    /** How the value is written in the JSON files. */
    public final String id;

    MaintenanceJournalKind(String id) {
        this.id = id;
    }
}
