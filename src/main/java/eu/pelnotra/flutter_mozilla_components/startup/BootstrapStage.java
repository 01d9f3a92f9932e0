package eu.pelnotra.flutter_mozilla_components.startup;

/**
 * The durable stages of one bootstrap cycle.
 */
public enum BootstrapStage {
    /**
     * The stage a freshly constructed bootstrap BootstrapPatience starts at.
     */
    NONE,
    ENGINE,
    ARBITRATING,
    COMPONENTS,
    SNAPSHOT_PUSHED,
}
