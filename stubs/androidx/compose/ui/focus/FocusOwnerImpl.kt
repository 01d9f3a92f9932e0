// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): in the shrunk build this
// name stands for a lazy list's item animator: the item animations it runs, and its owner.
package androidx.compose.ui.focus

class FocusOwnerImpl {
    val animations = mutableListOf<Any>()
    var owner: Any? = null

    fun releaseAnimations() {
        animations.clear()
    }
}
