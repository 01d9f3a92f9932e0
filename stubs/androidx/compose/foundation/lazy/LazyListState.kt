// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a lazy list's state, with
// the members that the shrunk build's scroll-to-item body uses.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.ui.layout.Remeasurement

class LazyListState {
    val scrollPosition = LazyListScrollPosition()
    val itemAnimator = LazyLayoutItemAnimator()
    var remeasurement: Remeasurement? = null
}
