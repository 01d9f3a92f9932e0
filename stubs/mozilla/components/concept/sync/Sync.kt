// Stand-in for mozilla android-components' concept-sync (not on Maven Central): the account's devices,
// the commands sent between them and what an account's observers are told.
package mozilla.components.concept.sync

enum class DeviceCapability { SEND_TAB }

enum class TabPrivacy { Normal, Private }

enum class AuthFlowError { FailedToBeginAuth, FailedToCompleteAuth }

sealed class DeviceCommandOutgoing {
    class SendTab(val title: String, val url: String, val privacy: TabPrivacy) : DeviceCommandOutgoing()
}

sealed class DeviceCommandIncoming {
    class TabReceived(val from: Device?, val entries: List<TabData>) : DeviceCommandIncoming()
}

class TabData(val title: String, val url: String)

/**
 * A plain class here, so a Device equals only itself, unlike android-components' data class
 * Device, which also holds the device type and push subscription.
 */
class Device(val id: String, val displayName: String, val isCurrentDevice: Boolean, val capabilities: List<DeviceCapability>)

class ConstellationState(val currentDevice: Device?, val otherDevices: List<Device>)

class OAuthScopedKey(val kty: String, val scope: String, val kid: String, val k: String)

class AccessTokenInfo(val scope: String, val token: String, val key: OAuthScopedKey?, val expiresAt: Long)

class Profile(val email: String?, val displayName: String?)

interface AccountObserver {
    fun onLoggedOut() {}
    fun onAuthenticationProblems() {}
    fun onFlowError(error: AuthFlowError) {}
}

interface AccountEventsObserver {
    fun onEvents(events: List<AccountEvent>)
}
