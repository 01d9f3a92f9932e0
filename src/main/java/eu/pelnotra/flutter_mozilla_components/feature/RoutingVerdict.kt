package eu.pelnotra.flutter_mozilla_components.feature

/** Where launch routing sends an invocation (LaunchRouting turns it into a plan). */
enum class RoutingVerdict {
    /** The engine is up: the invocation loads into the Dart VM. */
    LOAD,

    /** No engine yet: start the bootstrap. */
    START,

    /** The engine is mid-bootstrap: the invocation's intent waits in the queue. */
    WAIT,

    /** A `NEW_TASK` launch that nothing routes. */
    BLOCK,

    /** The bootstrap gave up: the engine is unavailable. */
    HAND_OFF,
}
