package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.os.Build
import eu.pelnotra.flutter_tor.MergedSuspendBody
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mozilla.components.concept.sync.AccountEvent
import mozilla.components.concept.sync.AccountEventsObserver
import mozilla.components.concept.sync.AccountObserver
import mozilla.components.concept.sync.DeviceCapability
import mozilla.components.concept.sync.DeviceCommandIncoming
import mozilla.components.service.fxa.DeviceConfig
import mozilla.components.service.fxa.manager.FxaAccountManager
import mozilla.components.service.fxa.sync.SharedPrefsSyncStateStorage
import mozilla.components.service.fxa.sync.SyncStatusObserver

/** A tab that another device of the account sent to this one. */
class IncomingTab(val title: String, val url: String, val fromDeviceId: String?, val fromDeviceName: String?)

/**
 * The account and sync services of one profile, made with the profile's context so that their
 * preferences are the profile's own: the account manager, this device's name, the sync state
 * cache, and the tabs that other devices sent, queued until Dart drains them.
 */
class BackgroundServices(context: Context) {
    val deviceConfig = DeviceConfig("${Build.MANUFACTURER} ${Build.MODEL}", setOf(DeviceCapability.SEND_TAB))
    val accountManager = FxaAccountManager(context, deviceConfig)
    private val syncStateStorage = SharedPrefsSyncStateStorage.SingletonProvider(context)
    val syncStateCache: SharedPrefsSyncStateStorage
        get() = syncStateStorage.instance ?: MergedSuspendBody(syncStateStorage, null, 19).runNow() as SharedPrefsSyncStateStorage

    /** The name that the user gave this device, until it leaves the account. */
    @Volatile
    var renamedDeviceName: String? = null

    @Volatile
    var syncing = false

    val incomingTabsLock = Any()
    val incomingTabsQueue = ArrayList<IncomingTab>()
    private val startLock = Mutex()
    private var started = false

    init {
        accountManager.register(object : AccountObserver {
            override fun onLoggedOut() {
                renamedDeviceName = null
            }
        })
        accountManager.registerForSyncEvents(object : SyncStatusObserver {
            override fun onStarted() {
                syncing = true
            }

            override fun onIdle() {
                syncing = false
                if (!accountManager.accountNeedsReauth()) syncStateCache.markSynced(System.currentTimeMillis())
            }
        })
        accountManager.registerForAccountEvents(object : AccountEventsObserver {
            override fun onEvents(events: List<AccountEvent>) {
                val tabs = events.mapNotNull { (it as? AccountEvent.DeviceCommandIncoming)?.command as? DeviceCommandIncoming.TabReceived }
                    .flatMap { received -> received.entries.map { IncomingTab(it.title, it.url, received.from?.id, received.from?.displayName) } }
                synchronized(incomingTabsLock) { incomingTabsQueue += tabs }
            }
        })
    }

    /** Starts the account manager on first use. */
    suspend fun awaitStarted() = startLock.withLock {
        if (!started) {
            accountManager.start()
            started = true
        }
    }
}
