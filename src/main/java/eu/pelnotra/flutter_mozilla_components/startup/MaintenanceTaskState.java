package eu.pelnotra.flutter_mozilla_components.startup;

import java.util.Arrays;
import java.util.List;

/** Where a maintenance task stands. */
public enum MaintenanceTaskState {
    PENDING("pending"),
    RUNNING("running"),
    COMPLETED("completed"),
    FAILED("failed");

    /** Every constant, in order, for the lookups by id. */
    public static final List<MaintenanceTaskState> $ENTRIES = Arrays.asList(values());

    /** How the value is written in the JSON files. */
    public final String id;

    MaintenanceTaskState(String id) {
        this.id = id;
    }
}
