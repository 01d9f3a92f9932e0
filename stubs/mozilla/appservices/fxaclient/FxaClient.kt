// Stand-in for Mozilla app-services' Firefox Accounts client (a Rust library, not served) and for the
// account server that it talks to: sign-in is a service that is not rebuilt. The server's part is kept
// in memory (FxaServer): the accounts that signed in, the devices of each, the commands that wait
// for each device and the tabs that each synced. Nothing is fetched.
package mozilla.appservices.fxaclient

import java.util.UUID
import mozilla.appservices.remotetabs.RemoteTabRecord

sealed class FxaException(message: String) : Exception(message) {
    class Authentication(message: String) : FxaException(message)
    class Other(message: String) : FxaException(message)
    class OriginMismatch(message: String) : FxaException(message)
    class NoExistingAuthFlow(message: String) : FxaException(message)
    class Network(message: String) : FxaException(message)
    class Panic(message: String) : FxaException(message)
}

class ScopedKey(val kty: String, val scope: String, val kid: String, val k: String)

class AccessTokenInfo(val scope: String, val token: String, val key: ScopedKey?, val expiresAt: Long)

/** A device of an account, as the server keeps it: [commands] are the tabs sent to it and not yet taken, [tabs] those open there that it synced. */
class ServerDevice(val id: String, var name: String, val canSendTab: Boolean) {
    val commands = mutableListOf<SentTab>()
    val tabs = mutableListOf<RemoteTabRecord>()
}

class SentTab(val fromDeviceId: String, val title: String, val url: String, val private: Boolean)

class ServerAccount(val email: String, val displayName: String) {
    val devices = mutableListOf<ServerDevice>()
}

/** The account server: the sign-in flows it started, the codes it gave out, its accounts. */
object FxaServer {
    const val AUTH_URL = "https://accounts.firefox.com/authorization"
    private val flows = mutableMapOf<String, ServerAccount?>()
    private val codes = mutableMapOf<String, ServerAccount>()
    val accounts = mutableMapOf<String, ServerAccount>()

    @Synchronized
    fun startFlow(): String = UUID.randomUUID().toString().also { flows[it] = null }

    /** The user signs in on the page of flow [state]: the code that the page hands back to the app. */
    @Synchronized
    fun signIn(state: String, email: String, displayName: String): String {
        if (state !in flows) throw FxaException.NoExistingAuthFlow("No sign-in flow $state")
        val account = accounts.getOrPut(email) { ServerAccount(email, displayName) }
        return UUID.randomUUID().toString().also { codes[it] = account; flows.remove(state) }
    }

    @Synchronized
    fun redeem(code: String): ServerAccount = codes.remove(code) ?: throw FxaException.Authentication("Unknown code")
}

/** One client's account: the flow it began, the account it signed in to and its own device there. */
class FxaClient {
    private var flowState: String? = null
    private var account: ServerAccount? = null
    private var deviceId: String? = null

    /** The page where the user signs in (with the pairing code's URL when pairing). */
    fun beginOAuthFlow(pairingUrl: String?): String {
        val state = FxaServer.startFlow().also { flowState = it }
        return "${FxaServer.AUTH_URL}?state=$state" + (pairingUrl?.let { "&pairing=$it" } ?: "")
    }

    fun completeOAuthFlow(code: String, state: String) {
        if (state != flowState) throw FxaException.NoExistingAuthFlow("No flow with state $state")
        account = FxaServer.redeem(code)
        flowState = null
    }

    private fun session(): ServerAccount = account ?: throw FxaException.Authentication("Not signed in")

    fun getProfile(): Pair<String, String> = session().let { it.email to it.displayName }

    fun getAccessToken(scope: String): AccessTokenInfo {
        session()
        return AccessTokenInfo(scope, UUID.randomUUID().toString(), ScopedKey("oct", scope, "1-kid", "key"), System.currentTimeMillis() / 1000 + 3600)
    }

    fun getTokenServerEndpointURL(): String = "https://token.services.mozilla.com/"

    /** Registers this client's device on the account, once. */
    fun initializeDevice(name: String, canSendTab: Boolean) {
        val devices = session().devices
        if (devices.none { it.id == deviceId }) {
            devices += ServerDevice(UUID.randomUUID().toString().replace("-", ""), name, canSendTab).also { deviceId = it.id }
        }
    }

    val currentDeviceId: String? get() = deviceId

    fun getDevices(): List<ServerDevice> = session().devices.toList()

    fun setDeviceName(name: String) {
        getDevices().first { it.id == deviceId }.name = name
    }

    fun sendSingleTab(targetDeviceId: String, title: String, url: String, private: Boolean) {
        val target = getDevices().firstOrNull { it.id == targetDeviceId } ?: throw FxaException.Other("Unknown device $targetDeviceId")
        target.commands += SentTab(deviceId!!, title, url, private)
    }

    /** The commands that wait for this device, taken from the server. */
    fun pollDeviceCommands(): List<SentTab> =
        getDevices().first { it.id == deviceId }.commands.let { commands -> commands.toList().also { commands.clear() } }

    /** Signs out: the device leaves the account. */
    fun disconnect() {
        account?.devices?.removeAll { it.id == deviceId }
        account = null
        deviceId = null
    }
}
