package eu.pelnotra.flutter_mozilla_components.startup;

import org.json.JSONObject;

public final class AtomicJsonFile$Read$Present implements AtomicJsonFile$Read {
    /**
     * Must be non-null: equals, hashCode and toString all dereference it. Equality is exactly
     * JSONObject's own equals, with no field-by-field comparison here.
     */
    public final JSONObject json;

    public AtomicJsonFile$Read$Present(JSONObject json) {
        this.json = json;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AtomicJsonFile$Read$Present) {
                AtomicJsonFile$Read$Present present = (AtomicJsonFile$Read$Present) o;
                if (json.equals(present.json)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return json.hashCode();
    }

    @Override
    public final String toString() {
        return "Present(json=" + json + ")";
    }
}
