// Stand-in for mozilla android-components' feature-media (not served): the middleware that shows a
// notification while the camera or microphone records; whether it shows one.
package mozilla.components.feature.media.middleware

class RecordingDevicesMiddleware {
    @JvmField
    var isShowingNotification = false
}
