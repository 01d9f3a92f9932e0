// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): in the shrunk build this
// name stands for a lazy list's scroll position: the first visible item's index (result) and its
// offset (exception) as int states, and the key of the item last seen there (lock).
package org.microg.gms.tasks

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

class TaskImpl {
    val result = ParcelableSnapshotMutableIntState(0)
    val exception = ParcelableSnapshotMutableIntState(0)
    var lock: Any? = null

    fun update(index: Int, offset: Int) {
        result.intValue = index
        exception.intValue = offset
    }
}
