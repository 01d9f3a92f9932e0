/*
 * Names the current holder of Dart access: either a UI engine or a headless task running in an
 * engine. Both variants compare field by field, so an owner can be checked against a freshly built
 * one rather than the same instance.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

/**
 * Who currently owns Dart access to a profile.
 */
public interface DartAccessOwner {

    final class Ui implements DartAccessOwner {
        public final String engineId;

        public Ui(String engineId) {
            this.engineId = engineId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Ui) {
                    Ui ui = (Ui) o;
                    // engineId is dereferenced, so it must be non-null for equals and hashCode. A
                    // Headless with the same engineId never equals a Ui, because the type check
                    // fails first.
                    if (engineId.equals(ui.engineId)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return engineId.hashCode();
        }

        @Override
        public final String toString() {
            return OperationKt$$ExternalSyntheticLambda0.m("Ui(engineId=", engineId, ")");
        }
    }

    final class Headless implements DartAccessOwner {
        public final String engineId;
        public final String taskId;

        public Headless(String engineId, String taskId) {
            this.engineId = engineId;
            this.taskId = taskId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Headless) {
                    Headless headless = (Headless) o;
                    // Both ids must match: the same engine running another task is a different
                    // owner.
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
            // Combines the engine hash times 31 with the task hash, in the same field order that
            // equals checks.
            int result = engineId.hashCode() * 31;
            return taskId.hashCode() + result;
        }

        @Override
        public final String toString() {
            return OperationKt$$ExternalSyntheticLambda0.m("Headless(engineId=", engineId, ", taskId=", taskId, ")");
        }
    }
}
