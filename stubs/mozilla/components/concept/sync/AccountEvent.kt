// Stand-in for mozilla android-components' concept-sync (not on Maven Central): what happens to an
// account that its observers are told.
package mozilla.components.concept.sync

sealed class AccountEvent {
    /** A command that another device sent to this one. */
    class DeviceCommandIncoming(@JvmField val command: Any) : AccountEvent()
}
