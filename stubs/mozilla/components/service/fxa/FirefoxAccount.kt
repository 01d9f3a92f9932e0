// Stand-in for mozilla android-components' service-firefox-accounts (not on Maven Central; sign-in is
// a service that is not rebuilt): an account over the app-services client (FxaClient), its device
// constellation and its configuration. Each client call runs through the app's handleFxaExceptions.
package mozilla.components.service.fxa

import android.content.Context
import mozilla.appservices.fxaclient.FxaClient
import mozilla.appservices.fxaclient.FxaException
import mozilla.components.concept.sync.AccountEvent
import mozilla.components.concept.sync.ConstellationState
import mozilla.components.concept.sync.Device
import mozilla.components.concept.sync.DeviceCapability
import mozilla.components.concept.sync.DeviceCommandIncoming
import mozilla.components.concept.sync.DeviceCommandOutgoing
import mozilla.components.concept.sync.TabData
import mozilla.components.concept.sync.TabPrivacy
import mozilla.components.support.base.log.logger.Logger

class DeviceConfig(val name: String, val capabilities: Set<DeviceCapability>)

class FxaAuthData(val code: String, val state: String)

class FirefoxAccount(private val config: DeviceConfig, onEvents: (List<AccountEvent>) -> Unit) {
    @JvmField
    val inner = FxaClient()
    private val logger = Logger("FirefoxAccount")
    private val constellation = FxaDeviceConstellation(inner, logger, onEvents)

    fun deviceConstellation() = constellation

    suspend fun beginOAuthFlow(pairingUrl: String?): String? =
        handleFxaExceptions(logger, "begin oauth flow", { null }) { inner.beginOAuthFlow(pairingUrl) }

    /** Completes the flow and registers this device on the account. */
    suspend fun completeOAuthFlow(code: String, state: String): Boolean = call("complete oauth flow", 0, false,
        { inner.completeOAuthFlow(code, state); inner.initializeDevice(config.name, DeviceCapability.SEND_TAB in config.capabilities) })

    /** The sync scope's access token, or null after an error. */
    suspend fun getAccessToken(): mozilla.components.concept.sync.AccessTokenInfo? = call("get access token", 1, null, this)

    suspend fun getTokenServerEndpointURL(): String? = call("get token server endpoint url", 2, null, this)

    fun disconnect() = inner.disconnect()

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> call(operation: String, kind: Byte, failed: T, block: Any): T = handleFxaExceptions(
        logger,
        operation,
        UtilsKtHandleFxaExceptions7(block, null, kind) as suspend () -> T,
        ExternalSyntheticLambda1({ _: Any? -> failed }, 0) as (FxaException.Authentication) -> T,
        ExternalSyntheticLambda1({ _: Any? -> failed }, 10) as (FxaException) -> T,
    )
}

/** The account's devices as last fetched, and the commands sent to and from this device. */
class FxaDeviceConstellation(
    private val client: FxaClient,
    private val logger: Logger,
    private val onEvents: (List<AccountEvent>) -> Unit,
) {
    @Volatile
    private var state: ConstellationState? = null

    fun state(): ConstellationState? = state

    suspend fun refreshDevices(): Boolean = handleFxaExceptions(logger, "refresh devices", { false }) {
        val devices = client.getDevices().map {
            Device(it.id, it.name, it.id == client.currentDeviceId, if (it.canSendTab) listOf(DeviceCapability.SEND_TAB) else emptyList())
        }
        state = ConstellationState(devices.firstOrNull { it.isCurrentDevice }, devices.filterNot { it.isCurrentDevice })
        true
    }

    suspend fun setDeviceName(name: String, @Suppress("UNUSED_PARAMETER") context: Context): Boolean =
        handleFxaExceptions(logger, "set device name", { false }) { client.setDeviceName(name); true } && refreshDevices()

    suspend fun sendCommandToDevice(targetDeviceId: String, outgoingCommand: DeviceCommandOutgoing): Boolean =
        handleFxaExceptions(logger, "send command to device", { false }) {
            val tab = outgoingCommand as DeviceCommandOutgoing.SendTab
            client.sendSingleTab(targetDeviceId, tab.title, tab.url, tab.privacy == TabPrivacy.Private)
            true
        }

    /** Takes the commands that wait for this device and tells the account's event observers of them. */
    suspend fun pollForCommands(): Boolean = handleFxaExceptions(logger, "poll for commands", { false }) {
        val commands = client.pollDeviceCommands()
        refreshDevices()
        val devices = listOfNotNull(state?.currentDevice) + state?.otherDevices.orEmpty()
        onEvents(commands.map { sent ->
            AccountEvent.DeviceCommandIncoming(DeviceCommandIncoming.TabReceived(devices.firstOrNull { it.id == sent.fromDeviceId }, listOf(TabData(sent.title, sent.url))))
        })
        true
    }
}
