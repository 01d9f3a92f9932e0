// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a node that handles gestures
// through its connection.
package androidx.compose.foundation

import androidx.compose.ui.node.TraversableNode

class GestureNode(@JvmField val gestureConnection: Any?) : TraversableNode
