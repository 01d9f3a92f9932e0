// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a lazy list's
// item animator: the item animations it runs, and its owner.
package androidx.compose.foundation.lazy.layout

class LazyLayoutItemAnimator {
    val animations = mutableListOf<Any>()
    var owner: Any? = null

    fun releaseAnimations() {
        animations.clear()
    }
}
