// Stand-in for Jetpack Compose (no registry reachable here serves it): a node that handles gestures
// through its connection.
package androidx.compose.foundation

import androidx.compose.ui.node.TraversableNode

class GestureNode(@JvmField val gestureConnection: Any?) : TraversableNode
