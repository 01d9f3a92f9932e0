// Stand-in for mozilla android-components concept-engine (no registry serves it): the permission
// decisions stored for one origin. A status left null has no decision stored.
package mozilla.components.concept.engine.permission

data class SitePermissions(
    val origin: String,
    val camera: Status? = null,
    val microphone: Status? = null,
    val location: Status? = null,
    val notification: Status? = null,
    val localStorage: Status? = null,
    val crossOriginStorageAccess: Status? = null,
    val mediaKeySystemAccess: Status? = null,
    val localDeviceAccess: Status? = null,
    val localNetworkAccess: Status? = null,
    val autoplayAudible: AutoplayStatus? = null,
    val autoplayInaudible: AutoplayStatus? = null,
    val savedAt: Long,
) {
    enum class Status { BLOCKED, NO_DECISION, ALLOWED }

    enum class AutoplayStatus { BLOCKED, ALLOWED }
}
