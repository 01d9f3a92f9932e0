package eu.pelnotra.flutter_mozilla_components.startup;

import java.util.Arrays;
import java.util.List;

/** What a maintenance task does to its profile. */
public enum MaintenanceAction {
    DELETE_PROFILE("delete_profile");

    /** Every constant, in order, for the lookups by id. */
    public static final List<MaintenanceAction> $ENTRIES = Arrays.asList(values());

    /** How the value is written in the JSON files. */
    public final String id;

    MaintenanceAction(String id) {
        this.id = id;
    }
}
