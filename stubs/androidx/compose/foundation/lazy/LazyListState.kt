// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a lazy list's state, with
// the members that the shrunk build's scroll-to-item body uses.
package androidx.compose.foundation.lazy

import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.layout.Remeasurement
import org.microg.gms.tasks.TaskImpl

class LazyListState {
    val scrollPosition = TaskImpl()
    val itemAnimator = FocusOwnerImpl()
    var remeasurement: Remeasurement? = null
}
