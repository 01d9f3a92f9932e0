package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

/**
 * Identified by both engineId and taskId. Both must be non-null, and two owners are equal only
 * when both match.
 */
public final class DartAccessOwner$Headless implements DartAccessOwner {
    public final String engineId;
    public final String taskId;

    public DartAccessOwner$Headless(String engineId, String taskId) {
        this.engineId = engineId;
        this.taskId = taskId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DartAccessOwner$Headless) {
                DartAccessOwner$Headless headless = (DartAccessOwner$Headless) o;
                if (engineId.equals(headless.engineId) && taskId.equals(headless.taskId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as engineId.hashCode() * 31 + taskId.hashCode().
        int result = engineId.hashCode() * 31;
        return taskId.hashCode() + result;
    }

    @Override
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m("Headless(engineId=", engineId, ", taskId=", taskId, ")");
    }
}
