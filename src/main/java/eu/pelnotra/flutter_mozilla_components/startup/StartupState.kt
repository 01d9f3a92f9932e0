/*
 * Lists the startup states as one closed set. Because the interface is sealed, a `when` over
 * StartupState can cover every case without an else branch, and the data types compare by value.
 */
package eu.pelnotra.flutter_mozilla_components.startup

internal sealed interface StartupState {
    data object Uninitialized : StartupState
    data class Selecting(
        val owner: StartupOwner,
        val leaseId: String,
        val candidateProfileId: String?,
        val deadlineMillis: Long,
        val candidateIsRestartTarget: Boolean,
        val pickerRequested: Boolean,
    ) : StartupState

    /**
     * Both flags default to false, so Unresolved(null) builds a state with no candidate, no
     * restart target and no picker request.
     */
    data class Unresolved(
        val candidateProfileId: String?,
        val candidateIsRestartTarget: Boolean = false,
        val pickerRequested: Boolean = false,
    ) : StartupState

    data class MaintenanceReserved(
        val taskId: String?,
        val recoveryRequired: Boolean,
    ) : StartupState

    /**
     * Unlike MaintenanceReserved, this state carries an owner, a lease id and heartbeat fields.
     */
    data class Maintenance(
        val owner: StartupOwner,
        val leaseId: String,
        val taskId: String?,
        val recoveryRequired: Boolean,
        val heartbeatDeadlineMillis: Long,
        val heartbeatHeld: Boolean,
    ) : StartupState

    data class Committing(val profileId: String) : StartupState

    data class Committed(
        val profileId: String,
        val relativePath: String,
    ) : StartupState

    /**
     * returnState can be any StartupState, including another RestartPreparing, so these states may
     * nest.
     */
    data class RestartPreparing(
        val targetProfileId: String?,
        val reason: String,
        val returnState: StartupState,
    ) : StartupState

    data class Restarting(
        val targetProfileId: String?,
        val reason: String,
    ) : StartupState
}
