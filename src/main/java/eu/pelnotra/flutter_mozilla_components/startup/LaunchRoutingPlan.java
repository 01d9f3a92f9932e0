package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * Where to send the user for this invocation.
 */
public enum LaunchRoutingPlan {
    /**
     * BootstrapOutcome compares plans by reference, which is exact for enum constants.
     */
    PROCEED,
    BOOTSTRAP,
    /**
     * Hand the launch to the browser and abandon it here.
     */
    OPEN_IN_BROWSER,
}
