// Stand-in for GeckoView's GeckoThread: the state of the engine's process-wide thread, which runs
// once the engine stand-in's runtime is started (a warm-up or the first session).
package org.mozilla.gecko

object GeckoThread {
    enum class State { INITIAL, RUNNING }

    @JvmStatic
    @Volatile
    var state = State.INITIAL

    @JvmStatic
    fun isStateAtLeast(state: State): Boolean = this.state >= state
}
