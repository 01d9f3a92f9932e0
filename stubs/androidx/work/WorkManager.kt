// Stand-in for WorkManager (work-runtime is kept out of the build: its androidx.work names clash with
// the shrunk build's own). getInstance gives the app's WorkManager, as the manifest's start-up provider
// sets it up; it holds the unique work that is enqueued, by name (nothing in this app enqueues any).
package androidx.work

import android.content.Context
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class WorkInfo(@JvmField val state: State) {
    enum class State(val isFinished: Boolean) { RUNNING(false) }
}

interface Operation {
    val result: Future<*>
}

class WorkManager private constructor() {
    private val uniqueWork = mutableMapOf<String, List<WorkInfo>>()

    fun getWorkInfosForUniqueWork(uniqueWorkName: String): Future<List<WorkInfo>> =
        CompletableFuture.completedFuture(uniqueWork[uniqueWorkName].orEmpty())

    fun cancelUniqueWork(uniqueWorkName: String): Operation = object : Operation {
        override val result: Future<*> = CompletableFuture.completedFuture(uniqueWork.remove(uniqueWorkName))
    }

    companion object {
        private val instance = WorkManager()

        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): WorkManager = instance
    }
}
