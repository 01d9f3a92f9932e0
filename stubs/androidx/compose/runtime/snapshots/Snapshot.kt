// Stand-in for Jetpack Compose's snapshots (reached through shrunk names and internals that no artifact exposes): the ids of the
// open snapshots, kept under a lock.
package androidx.compose.runtime.snapshots

class SnapshotIdSet(private val ids: Set<Long> = emptySet()) {
    fun set(id: Long) = SnapshotIdSet(ids + id)
}

class Snapshot(val snapshotId: Long)

@JvmField
val lock = Any()

@JvmField
var openSnapshots = SnapshotIdSet()
