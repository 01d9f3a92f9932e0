package eu.pelnotra.flutter_mozilla_components.api

import androidx.work.WorkInfo
import androidx.work.WorkManager

import eu.pelnotra.flutter_mozilla_components.pigeons.SyncDevice

import mozilla.components.concept.sync.DeviceCapability
import mozilla.components.service.fxa.sync.SyncReason

override suspend fun syncNow() {
    components.backgroundServices.awaitStarted()
    // Any WorkManager failure is swallowed, so the sync the user asked for below still runs.
    try {
        val workManager = WorkManager.getInstance(
            components.profileApplicationContext
        )
        // Cancel a queued immediate sync that has not started yet
        val workInfos = workManager.getWorkInfosForUniqueWork("Immediate").get()
        // Only a queued or blocked entry is cancelled. A RUNNING immediate sync is left to finish,
        // and finished entries are ignored.
        if (workInfos.any { !it.state.isFinished && it.state != WorkInfo.State.RUNNING }) {
            workManager.cancelUniqueWork("Immediate").result.get()
        }
    } catch (_: Throwable) {
    }
    components.backgroundServices.accountManager.syncNow(SyncReason.User)
}

override suspend fun renamedOrCurrentDeviceName(): String? {
    components.backgroundServices.awaitStarted()
    // Returns null when signed out, even if a renamed or configured name exists.
    components.backgroundServices.accountManager.authenticatedAccount() ?: return null

    // Fallback order: user rename, live constellation name, cached current device, then the
    // configured default name.
    return components.backgroundServices.renamedDeviceName
        ?: constellationState(false)?.currentDevice?.displayName
        ?: components.backgroundServices.syncStateCache.devices()
            .firstOrNull { it.isCurrentDevice }?.displayName
        ?: components.backgroundServices.deviceConfig.name
}

override suspend fun syncDevices(): List<SyncDevice> {
    components.backgroundServices.awaitStarted()
    components.backgroundServices.accountManager.authenticatedAccount() ?: return emptyList()

    val state = constellationState(true)
    return (
        if (state != null) {
            (listOfNotNull(state.currentDevice) + state.otherDevices).map {
                SyncDevice(
                    id = it.id,
                    // Rename current device
                    name = if (it.isCurrentDevice) components.backgroundServices.renamedDeviceName
                        ?: it.displayName else it.displayName,
                    current = it.isCurrentDevice,
                    canSendTab = it.capabilities.contains(DeviceCapability.SEND_TAB)
                )
            }
        } else {
            // Fall back to the cached devices when no constellation state is available
            components.backgroundServices.syncStateCache.devices().map {
                SyncDevice(
                    id = it.deviceId,
                    name = it.displayName,
                    current = it.isCurrentDevice,
                    canSendTab = it.canSendTab
                )
            }
        }
    )
        .sortedBy { it.current }
}

override suspend fun refreshDevices() {
    components.backgroundServices.awaitStarted()
    components.backgroundServices.accountManager.authenticatedAccount()?.deviceConstellation()
        ?.refreshDevices()
}
