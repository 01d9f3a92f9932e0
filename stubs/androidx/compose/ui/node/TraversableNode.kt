// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a node of the modifier tree.
package androidx.compose.ui.node

interface TraversableNode
