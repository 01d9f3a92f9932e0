package eu.pelnotra.flutter_mozilla_components.api

import mozilla.components.concept.sync.DeviceCapability
import mozilla.components.concept.sync.DeviceCommandOutgoing
import mozilla.components.concept.sync.TabPrivacy

override suspend fun sendTabToDevice(
    title: String,
    url: String,
    private: Boolean,
    deviceId: String
): Boolean {
    components.backgroundServices.awaitStarted()
    val account = components.backgroundServices.accountManager.authenticatedAccount() ?: return false
    val constellation = account.deviceConstellation()
    val state = constellationState(false) ?: return false
    // Only another device that supports SEND_TAB can receive the tab. An unknown id, the current
    // device or a device without that capability returns false without sending.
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
