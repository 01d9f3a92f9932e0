// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a lazy list's
// scroll position: the first visible item's index and its offset as int states, and the key of the
// item last seen there.
package androidx.compose.foundation.lazy

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

class LazyListScrollPosition {
    val index = ParcelableSnapshotMutableIntState(0)
    val scrollOffset = ParcelableSnapshotMutableIntState(0)
    var lastKnownFirstItemKey: Any? = null

    fun update(index: Int, offset: Int) {
        this.index.intValue = index
        scrollOffset.intValue = offset
    }
}
