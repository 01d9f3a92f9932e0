/*
 * Serves the sync calls from Dart on the profile's background services: sending a tab, starting a
 * sync, device names and lists, account status, sign-in and sign-out, engine switches, and synced
 * or incoming tabs. Almost every call first waits for awaitStarted, then looks up the
 * authenticated account. The private constellationState helper reads the account's device state,
 * and on request fetches it again and copies the devices into syncStateCache. getDevices and
 * getDeviceName fall back to that cache. A name set through setDeviceName is kept in
 * renamedDeviceName and shown ahead of the account's own name for this device.
 */
package eu.pelnotra.flutter_mozilla_components.api

import androidx.work.WorkInfo
import androidx.work.WorkManager
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.components.NoOpCrashReporter
import eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSyncApi
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncAccountInfo
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncDevice
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncDeviceTabs
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncEngineStatus
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncEngineValue
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncIncomingTab
import eu.pelnotra.flutter_tor.MergedSuspendBody
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.storage.sync.RemoteTabsStorage
import mozilla.components.browser.storage.sync.SyncClient
import mozilla.components.browser.storage.sync.Tab
import mozilla.components.concept.sync.ConstellationState
import mozilla.components.concept.sync.DeviceCapability
import mozilla.components.concept.sync.DeviceCommandOutgoing
import mozilla.components.concept.sync.TabPrivacy
import mozilla.components.service.fxa.sync.SyncReason

/**
 * The sync host API's work, on the committed profile's account and sync services
 * (Components.backgroundServices). Signed out, the calls that need the account answer null, false
 * or nothing.
 */
class GeckoSyncApiImpl(private val components: Components) : GeckoSyncApi {
    /**
     * Gives false unless the target is found among the other devices and can take a tab; otherwise
     * it gives whatever sendCommandToDevice answers.
     */
    override suspend fun sendTabToDevice(
        deviceId: String,
        title: String,
        url: String,
        private: Boolean
    ): Boolean {
        components.backgroundServices.awaitStarted()
        val account = components.backgroundServices.accountManager.authenticatedAccount() ?: return false
        val constellation = account.deviceConstellation()
        // Reads the last fetched state without a refresh, so a device that has not yet been
        // fetched is not found and the call gives false.
        val state = constellationState(false) ?: return false
        // Only otherDevices is searched, so passing this device's own id gives false.
        val device = state.otherDevices.firstOrNull {
            it.id == deviceId && it.capabilities.contains(DeviceCapability.SEND_TAB)
        } ?: return false
        val targetDeviceId = device.id
        val tabPrivacy = if (private) TabPrivacy.Private else TabPrivacy.Normal

        return constellation.sendCommandToDevice(
            targetDeviceId,
            DeviceCommandOutgoing.SendTab(title, url, tabPrivacy)
        )
    }

    override suspend fun syncNow() {
        components.backgroundServices.awaitStarted()
        try {
            val workManager = WorkManager.getInstance(
                components.profileApplicationContext
            )
            // Cancel a queued immediate sync that has not started yet
            val workInfos = workManager.getWorkInfosForUniqueWork("Immediate").get()
            // Cancels only work that is still queued; a sync that is already running, or work that
            // has finished, is left alone.
            if (workInfos.any { !it.state.isFinished && it.state != WorkInfo.State.RUNNING }) {
                // Waits for the cancel to finish before the new sync below is asked for.
                workManager.cancelUniqueWork("Immediate").result.get()
            }
        } catch (_: Throwable) {
        }
        // Runs even when the work check or the cancel threw, because every Throwable is swallowed
        // above; this call does not check the account first.
        components.backgroundServices.accountManager.syncNow(SyncReason.User)
    }

    override suspend fun getDeviceName(): String? {
        components.backgroundServices.awaitStarted()
        components.backgroundServices.accountManager.authenticatedAccount() ?: return null

        // The name comes from the first source that has one: the rename kept here, then the
        // current device in the constellation, then the cached current device, then the device
        // config. For example, after setDeviceName("Laptop") this gives "Laptop" even though the
        // account still shows the old name.
        return components.backgroundServices.renamedDeviceName
            ?: constellationState(false)?.currentDevice?.displayName
            ?: components.backgroundServices.syncStateCache.devices()
                .firstOrNull { it.isCurrentDevice }?.displayName
            ?: components.backgroundServices.deviceConfig.name
    }

    override suspend fun getDevices(): List<SyncDevice> {
        components.backgroundServices.awaitStarted()
        components.backgroundServices.accountManager.authenticatedAccount() ?: return emptyList()

        // Fetches the devices again, so the cache is updated when the fetch succeeds.
        val state = constellationState(true)
        // sortedBy on the Boolean puts false before true, so the current device comes last;
        // because the sort is stable, the other devices keep their order.
        return (
            if (state != null) {
                (listOfNotNull(state.currentDevice) + state.otherDevices).map {
                    // Only the current device's name is replaced by renamedDeviceName; other
                    // devices show the account's name.
                    SyncDevice(
                        it.id,
                        // Rename current device
                        if (it.isCurrentDevice) components.backgroundServices.renamedDeviceName
                            ?: it.displayName else it.displayName,
                        it.isCurrentDevice,
                        it.capabilities.contains(DeviceCapability.SEND_TAB)
                    )
                }
            } else {
                // Fall back to the cached devices when no constellation state is available
                components.backgroundServices.syncStateCache.devices().map {
                    // Cached entries hold the names stored by constellationState, which are the
                    // constellation's display names and not the rename.
                    SyncDevice(
                        it.deviceId,
                        it.displayName,
                        it.isCurrentDevice,
                        it.canSendTab
                    )
                }
            }
        )
            .sortedBy { it.isCurrentDevice }
    }

    override suspend fun refreshDevices() {
        components.backgroundServices.awaitStarted()
        // Returns nothing to the caller; does nothing when signed out.
        components.backgroundServices.accountManager.authenticatedAccount()?.deviceConstellation()
            ?.refreshDevices()
    }

    /**
     * The account's devices, fetched again first when [refresh] (then kept in the sync state cache);
     * null when signed out or when they were never fetched.
     */
    private suspend fun constellationState(refresh: Boolean): ConstellationState? {
        val constellation = components.backgroundServices.accountManager.authenticatedAccount()?.deviceConstellation() ?: return null
        // The cache is written only when a refresh was asked for and refreshDevices reports
        // success; if the refresh fails, the state already held is still returned below.
        if (refresh && constellation.refreshDevices()) {
            constellation.state()?.let { state ->
                components.backgroundServices.syncStateCache.storeDevices((listOfNotNull(state.currentDevice) + state.otherDevices).map {
                    SyncDevice(it.id, it.displayName, it.isCurrentDevice, DeviceCapability.SEND_TAB in it.capabilities)
                })
            }
        }
        // Read again after the refresh, so it holds the newly fetched devices when the refresh
        // worked.
        return constellation.state()
    }

    override suspend fun getAccountInfo(): SyncAccountInfo {
        val services = components.backgroundServices
        services.awaitStarted()
        val profile = services.accountManager.accountProfile()
        // Does not return early when signed out; it reports the first field as false and the other
        // fields as the services give them. There is one engine status for each SyncEngineValue.
        return SyncAccountInfo(
            services.accountManager.authenticatedAccount() != null,
            services.syncing,
            services.accountManager.accountNeedsReauth(),
            profile?.email,
            profile?.displayName,
            services.syncStateCache.lastSyncedAt,
            SyncEngineValue.values().map { SyncEngineStatus(it, services.syncStateCache.isEngineEnabled(it)) },
        )
    }

    override suspend fun beginAuthentication() = openSignInPage(null)

    /**
     * Same path as beginAuthentication, but passes the pairing URL on to the account manager.
     */
    override suspend fun beginPairingAuthentication(pairingUrl: String) = openSignInPage(pairingUrl)

    /** Opens the account's sign-in page in a new selected tab; the page hands its result to the account manager. */
    private suspend fun openSignInPage(pairingUrl: String?) {
        components.backgroundServices.awaitStarted()
        // A null URL from the account manager becomes the "auth-error" FlutterError.
        val url = components.backgroundServices.accountManager.beginAuthentication(pairingUrl)
            ?: throw FlutterError("auth-error", "Could not begin the sign-in")
        // select = true makes the sign-in page the selected tab.
        components.core.store.dispatch(TabListAction.AddTabAction(createTab(url), select = true))
    }

    override suspend fun logout() {
        components.backgroundServices.awaitStarted()
        components.backgroundServices.accountManager.logout()
    }

    /**
     * Only changes the cache's engine switch; it neither waits for the services nor checks the
     * account.
     */
    override suspend fun setEngineEnabled(value: SyncEngineValue, enabled: Boolean) =
        components.backgroundServices.syncStateCache.setEngineEnabled(value, enabled)

    /** The tabs that each other device of the account synced (the remote tabs storage's), as title and url maps of their current entries. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getSyncedTabs(): List<SyncDeviceTabs> {
        components.backgroundServices.awaitStarted()
        components.backgroundServices.accountManager.authenticatedAccount() ?: return emptyList()
        // A new storage is made on each call; caught errors go to NoOpCrashReporter and are not
        // reported.
        val storage = RemoteTabsStorage(components.profileApplicationContext, NoOpCrashReporter())
        val synced = MergedSuspendBody(storage, null, 10).runNow() as Map<SyncClient, List<Tab>>
        // Lists only the other devices in the last fetched state. A device with nothing synced
        // gets an empty tab list, and synced clients that are not among these devices are left
        // out.
        return constellationState(false)?.otherDevices.orEmpty().map { device ->
            val tabs = synced[SyncClient(device.id)].orEmpty().map { it.history[it.active] }
            // Each tab is given as the history entry at its active index.
            SyncDeviceTabs(device.id, tabs.map { mapOf("title" to it.title, "url" to it.url) }, device.displayName)
        }
    }

    override suspend fun pollDeviceCommands() {
        components.backgroundServices.awaitStarted()
        // Does nothing when signed out.
        components.backgroundServices.accountManager.authenticatedAccount()?.deviceConstellation()?.pollForCommands()
    }

    /** The tabs that other devices sent since the last drain, taken from the queue. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun drainIncomingTabs(): List<SyncIncomingTab> =
        MergedSuspendBody(Features(components), null, 3).runNow() as List<SyncIncomingTab>

    /** Renames this device on the account; false when signed out or when the account refused. */
    override suspend fun setDeviceName(name: String): Boolean {
        components.backgroundServices.awaitStarted()
        val account = components.backgroundServices.accountManager.authenticatedAccount() ?: return false
        // The name is kept before the account call and stays even when that call gives false, so
        // getDeviceName and getDevices show it either way.
        components.backgroundServices.renamedDeviceName = name
        return account.deviceConstellation().setDeviceName(name, components.profileApplicationContext)
    }
}
