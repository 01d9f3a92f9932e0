package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

/**
 * Identified by engineId alone. A Ui and a Headless with the same engineId are never equal, since
 * each equals checks its own class.
 */
public final class DartAccessOwner$Ui implements DartAccessOwner {
    public final String engineId;

    public DartAccessOwner$Ui(String engineId) {
        this.engineId = engineId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DartAccessOwner$Ui) {
                DartAccessOwner$Ui ui = (DartAccessOwner$Ui) o;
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
