// Stand-in for Mozilla app-services' sync15 (a Rust library, not served): the kinds of device.
package mozilla.appservices.sync15

enum class DeviceType { DESKTOP, MOBILE, TABLET, TV, VR }
