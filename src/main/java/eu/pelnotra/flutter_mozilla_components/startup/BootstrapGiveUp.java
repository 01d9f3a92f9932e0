package eu.pelnotra.flutter_mozilla_components.startup;

/** Why a bootstrap was terminally stopped. */
public enum BootstrapGiveUp {
    /** The same stage persisted across contiguous starts with no durable advance. */
    STALLED,
    /** The absolute ceiling on contiguous starts without finishing. */
    CEILING,
    /** The engine this stopped bootstrap was started against is gone. */
    ENGINE_LOST,
}
