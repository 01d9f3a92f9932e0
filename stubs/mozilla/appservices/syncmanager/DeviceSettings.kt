// Stand-in for Mozilla app-services' sync manager (a Rust library, not served): this device's settings.
package mozilla.appservices.syncmanager

import mozilla.appservices.sync15.DeviceType

data class DeviceSettings(val fxaDeviceId: String, val name: String, val kind: DeviceType)
