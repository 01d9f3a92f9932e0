// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): an int state, as a lazy
// list's scroll position keeps its index and offset.
package androidx.compose.runtime

class ParcelableSnapshotMutableIntState(var intValue: Int)
