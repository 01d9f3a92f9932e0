/*
 * Holds a task manifest's raw id strings plus the profile it targets, and reduces the action and
 * state ids to one effective state. Unknown ids are kept as given. getState resolves the state
 * alone and returns null when it is unknown. getEffectiveState folds any unknown action or state
 * into FAILED.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.core.graphics.Insets$$ExternalSyntheticOutline3;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.util.Iterator;

/** Summary of a maintenance task manifest. */
public final class MaintenanceTaskSummary {
    public final String id;
    public final String actionId;
    public final String stateId;
    public final String profileId;
    public final String profileName;

    public MaintenanceTaskSummary(String id, String actionId, String stateId, String profileId, String profileName) {
        this.id = id;
        this.actionId = actionId;
        this.stateId = stateId;
        this.profileId = profileId;
        this.profileName = profileName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MaintenanceTaskSummary) {
                MaintenanceTaskSummary summary = (MaintenanceTaskSummary) o;
                // All five strings take part and must be non-null.
                if (id.equals(summary.id) && actionId.equals(summary.actionId) && stateId.equals(summary.stateId)
                        && profileId.equals(summary.profileId) && profileName.equals(summary.profileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** An unknown action or state is treated as failed. */
    public final MaintenanceTaskState getEffectiveState() {
        // Searches the action entries by id. The match is used only to tell a known action from an
        // unknown one; its value does not affect the result.
        Iterator iterator = MaintenanceAction.$ENTRIES.iterator();
        MaintenanceAction action = null;
        while (iterator.hasNext()) {
            MaintenanceAction candidate = (MaintenanceAction) iterator.next();
            if (candidate.id.equals(this.actionId)) {
                action = candidate;
                break;
            }
        }
        // Example: a known action with a stateId that no state carries gives FAILED, as does an
        // unknown action with a valid state. Only when both resolve is the parsed state returned,
        // and getState runs twice on that path.
        if (action != null && this.getState() != null) {
            return this.getState();
        }
        return MaintenanceTaskState.FAILED;
    }

    /**
     * Returns null, not FAILED, for an unknown state id, so callers that need the failed fallback
     * must use getEffectiveState.
     */
    public final MaintenanceTaskState getState() {
        Iterator iterator = MaintenanceTaskState.$ENTRIES.iterator();
        while (iterator.hasNext()) {
            MaintenanceTaskState state = (MaintenanceTaskState) iterator.next();
            if (state.id.equals(this.stateId)) {
                return state;
            }
        }
        return null;
    }

    @Override
    public final int hashCode() {
        int result = OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m(id.hashCode()
                * 31, 31, actionId), 31, stateId), 31, profileId);
        return profileName.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = OperationKt$$ExternalSyntheticLambda0.m_5("MaintenanceTaskSummary(id=", id,
                ", actionId=", actionId, ", stateId=");
        Insets$$ExternalSyntheticOutline3.m(builder, stateId, ", profileId=", profileId, ", profileName=");
        return OperationKt$$ExternalSyntheticLambda0.m(builder, profileName, ")");
    }
}
