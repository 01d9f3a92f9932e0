// Stand-in for Jetpack Compose (no registry reachable here serves it): an int state, as a lazy
// list's scroll position keeps its index and offset.
package androidx.compose.runtime

class ParcelableSnapshotMutableIntState(var intValue: Int)
