// Stand-in for WorkManager (work-runtime is kept out of the build: its androidx.work names clash with
// the shrunk build's own). This app sets no WorkManager up, so getInstance fails as WorkManager's does
// before it is initialized; the members that an instance would answer are here for their callers.
package androidx.work

import android.content.Context
import java.util.concurrent.Future

class WorkInfo(@JvmField val state: State) {
    enum class State(val isFinished: Boolean) { RUNNING(false) }
}

interface Operation {
    val result: Future<*>
}

abstract class WorkManager {
    abstract fun getWorkInfosForUniqueWork(uniqueWorkName: String): Future<List<WorkInfo>>

    abstract fun cancelUniqueWork(uniqueWorkName: String): Operation

    companion object {
        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): WorkManager =
            throw IllegalStateException("WorkManager is not initialized properly.")
    }
}
