// Stand-in for mozilla android-components' service-firefox-accounts sync pieces (not on Maven Central).
package mozilla.components.service.fxa.sync

enum class SyncReason { User }

interface SyncStatusObserver {
    fun onStarted()
    fun onIdle()
}

/** Told whether a sync worker runs. */
interface SyncDispatcher {
    fun workersStateChanged(isRunning: Boolean)
}

/** Its dispatcher is set while sync workers are observed; none are in this build. */
object WorkersLiveDataObserver {
    @JvmField
    var dispatcher: SyncDispatcher? = null
}
