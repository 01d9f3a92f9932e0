// Stand-in for GeckoView's runtime (the engine process, which is not rebuilt here): warming it up
// only marks it started.
package org.mozilla.geckoview

class GeckoRuntime {
    @Volatile
    var warmedUp = false
        private set

    /** Starts the runtime ahead of its first session. */
    fun warmUp() {
        warmedUp = true
    }
}
