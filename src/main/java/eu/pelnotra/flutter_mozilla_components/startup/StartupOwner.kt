package eu.pelnotra.flutter_mozilla_components.startup

import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupOwnerType

/** The engine that arbitrates: the UI engine, or a headless one running the task [taskId]. */
data class StartupOwner(val type: ProfileStartupOwnerType, val engineId: String, val taskId: String?) {
    /** Its name as an owner of the profile's access. */
    val access: DartAccessOwner
        get() = if (type == ProfileStartupOwnerType.HEADLESS) DartAccessOwner.Headless(engineId, taskId.orEmpty()) else DartAccessOwner.Ui(engineId)
}
