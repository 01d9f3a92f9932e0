/*
 * Immutable value pairing the routing plan chosen for one invocation with the failure reason, if
 * any. Equality and hashing cover both fields, so outcomes with the same plan and failure are
 * interchangeable as map keys.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

/** What bootstrap did with an invocation: the routing plan and, if any, the failure. */
public final class BootstrapOutcome {
    public final LaunchRoutingPlan plan;
    public final BootstrapFailure failure;

    public BootstrapOutcome(LaunchRoutingPlan plan, BootstrapFailure failure) {
        this.plan = plan;
        this.failure = failure;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BootstrapOutcome) {
                BootstrapOutcome outcome = (BootstrapOutcome) o;
                // Both fields are enums, so reference comparison matches equals, and two null
                // failures also count as equal.
                if (plan == outcome.plan && failure == outcome.failure) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // plan is dereferenced here, so hashing needs a non-null plan; a null failure adds 0.
        int result = plan.hashCode() * 31;
        BootstrapFailure failure = this.failure;
        return result + (failure == null ? 0 : failure.hashCode());
    }

    @Override
    public final String toString() {
        return "BootstrapOutcome(plan=" + plan + ", failure=" + failure + ")";
    }
}
