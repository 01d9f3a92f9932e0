// Stand-in for Jetpack Compose (no registry reachable here serves it): a node of the modifier tree.
package androidx.compose.ui.node

interface TraversableNode
