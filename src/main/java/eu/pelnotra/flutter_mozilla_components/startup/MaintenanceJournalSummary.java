/*
 * Holds a journal's four raw string fields and resolves them against the known kinds and phases on
 * demand. Each getter searches the enum entries by id in order and returns null when nothing
 * matches, so unrecognized strings are kept rather than rejected. The phase getters check the
 * resolved kind first, so a phase id is only read against the phase set of its own kind.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.Iterator;

/** Journal fields used for incompleteness checks. */
public final class MaintenanceJournalSummary {
    public final String taskId;
    public final String kindId;
    public final String phaseId;
    public final String targetProfileId;

    public MaintenanceJournalSummary(String taskId, String kindId, String phaseId, String targetProfileId) {
        this.taskId = taskId;
        this.kindId = kindId;
        this.phaseId = phaseId;
        this.targetProfileId = targetProfileId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MaintenanceJournalSummary) {
                MaintenanceJournalSummary summary = (MaintenanceJournalSummary) o;
                if (taskId.equals(summary.taskId) && kindId.equals(summary.kindId) && phaseId.equals(summary.phaseId)
                        && targetProfileId.equals(summary.targetProfileId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Null both when the kind is not DELETE and when phaseId names no delete phase. For example, a
     * RESTORE journal always yields null here, even if its phaseId matches a delete phase id.
     */
    public final DeletePhase getDeletePhase() {
        if (this.getKind() != MaintenanceJournalKind.DELETE) {
            return null;
        }
        Iterator iterator = DeletePhase.$ENTRIES.iterator();
        while (iterator.hasNext()) {
            DeletePhase phase = (DeletePhase) iterator.next();
            if (phase.id.equals(this.phaseId)) {
                return phase;
            }
        }
        return null;
    }

    /**
     * Resolved anew on each call, and each phase getter repeats this search before its own.
     */
    public final MaintenanceJournalKind getKind() {
        Iterator iterator = MaintenanceJournalKind.$ENTRIES.iterator();
        while (iterator.hasNext()) {
            MaintenanceJournalKind kind = (MaintenanceJournalKind) iterator.next();
            if (kind.id.equals(this.kindId)) {
                return kind;
            }
        }
        return null;
    }

    /**
     * Mirrors the delete lookup: null unless the kind is RESTORE and phaseId matches a restore
     * phase.
     */
    public final RestorePhase getRestorePhase() {
        if (this.getKind() != MaintenanceJournalKind.RESTORE) {
            return null;
        }
        Iterator iterator = RestorePhase.$ENTRIES.iterator();
        while (iterator.hasNext()) {
            RestorePhase phase = (RestorePhase) iterator.next();
            if (phase.id.equals(this.phaseId)) {
                return phase;
            }
        }
        return null;
    }

    @Override
    public final int hashCode() {
        int result = OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m(taskId.hashCode() * 31,
                31, kindId), 31, phaseId);
        return targetProfileId.hashCode() + result;
    }

    @Override
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m_5("MaintenanceJournalSummary(taskId=",
                taskId, ", kindId=", kindId, ", phaseId="), phaseId, ", targetProfileId=", targetProfileId, ")");
    }
}
