// Stand-in for mozilla android-components' FxaAccountManager (not on Maven Central; sign-in is a service
// that is not rebuilt): the account of the app, signed in through the account server stand-in, its
// observers told through the app's merged observer lambdas (ExternalSyntheticLambda0).
package mozilla.components.service.fxa.manager

import android.content.Context
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import mozilla.appservices.remotetabs.TabsStore
import mozilla.components.concept.sync.AccountEventsObserver
import mozilla.components.concept.sync.AccountObserver
import mozilla.components.concept.sync.Profile
import mozilla.components.service.fxa.DeviceConfig
import mozilla.components.service.fxa.ExternalSyntheticLambda0
import mozilla.components.service.fxa.FirefoxAccount
import mozilla.components.service.fxa.FxaAuthData
import mozilla.components.service.fxa.sync.SyncReason
import mozilla.components.service.fxa.sync.SyncStatusObserver

class FxaAccountManager(private val context: Context, private val deviceConfig: DeviceConfig) {
    private val observers = CopyOnWriteArrayList<AccountObserver>()
    private val syncObservers = CopyOnWriteArrayList<SyncStatusObserver>()
    private val eventObservers = CopyOnWriteArrayList<AccountEventsObserver>()
    private var pending: FirefoxAccount? = null

    @Volatile
    private var account: FirefoxAccount? = null

    @Volatile
    private var profile: Profile? = null

    @Volatile
    private var needsReauth = false

    fun register(observer: AccountObserver) = observers.add(observer)

    fun registerForSyncEvents(observer: SyncStatusObserver) = syncObservers.add(observer)

    fun registerForAccountEvents(observer: AccountEventsObserver) = eventObservers.add(observer)

    /** Makes this the manager that account errors are reported to. */
    suspend fun start() = GlobalAccountManager.setInstance(this)

    fun authenticatedAccount(): FirefoxAccount? = account

    fun accountProfile(): Profile? = profile

    fun accountNeedsReauth() = needsReauth

    /** The page where the user signs in, or null when the flow could not begin. */
    suspend fun beginAuthentication(pairingUrl: String? = null): String? {
        val candidate = FirefoxAccount(deviceConfig) { events -> eventObservers.forEach { it.onEvents(events) } }
        pending = candidate
        return candidate.beginOAuthFlow(pairingUrl) ?: null.also { notify(observers, 10) }
    }

    /** Completes the flow that the user finished on the sign-in page. */
    suspend fun finishAuthentication(authData: FxaAuthData): Boolean {
        val candidate = pending
        if (candidate == null || !candidate.completeOAuthFlow(authData.code, authData.state)) {
            notify(observers, 11)
            return false
        }
        pending = null
        profile = candidate.inner.getProfile().let { (email, name) -> Profile(email, name) }
        needsReauth = false
        account = candidate
        candidate.deviceConstellation().refreshDevices()
        return true
    }

    suspend fun logout() {
        account?.disconnect()
        account = null
        profile = null
        notify(observers, 9)
    }

    /**
     * A sync authenticates with the sync scope's token at the token server; of the data engines only the tabs engine
     * runs: the tabs that the account's other devices synced go into the profile's remote tabs database.
     */
    suspend fun syncNow(@Suppress("UNUSED_PARAMETER") reason: SyncReason) {
        val account = account ?: return
        notify(syncObservers, 12)
        if (account.getAccessToken() != null) {
            account.getTokenServerEndpointURL()
            val client = account.inner
            TabsStore(File(context.filesDir, "tabs.sqlite").path)
                .storeRemoteTabs(client.getDevices().filter { it.id != client.currentDeviceId }.associate { it.id to it.tabs })
        }
        notify(syncObservers, 13)
    }

    fun encounteredAuthError() {
        needsReauth = true
        notify(observers, 8)
    }

    private fun notify(list: List<*>, kind: Int) = list.forEach { ExternalSyntheticLambda0(kind.toByte()).invoke(it) }
}

/** The account manager that errors of account operations are reported to. */
object GlobalAccountManager {
    private var instance: WeakReference<FxaAccountManager>? = null

    fun setInstance(manager: FxaAccountManager) {
        instance = WeakReference(manager)
    }

    @Suppress("UNUSED_PARAMETER")
    fun authError(operation: String) {
        instance?.get()?.encounteredAuthError()
    }
}
