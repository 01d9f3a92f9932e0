/*
 * Describes a startup decision as a kind plus optional details, which stay null or false unless a
 * caller sets them.
 */
package eu.pelnotra.flutter_mozilla_components.startup

data class StartupDirective(
    val kind: StartupDirectiveKind,
    val profileId: String? = null,
    val candidateProfileId: String? = null,
    val leaseId: String? = null,
    val showPicker: Boolean = false,
    val maintenanceTaskId: String? = null,
    val recoveryRequired: Boolean = false,
    val reason: String? = null,
)
