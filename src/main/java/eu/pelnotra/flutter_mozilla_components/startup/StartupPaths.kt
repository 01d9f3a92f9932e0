package eu.pelnotra.flutter_mozilla_components.startup

import android.content.Context
import java.io.File

/**
 * Made from a context: the start-up's places under the app's data folder. Made from a file: that
 * JSON state file, read as an [AtomicJsonFile].
 */
class StartupPaths(private val file: File) {
    constructor(context: Context) : this(File(context.applicationInfo.dataDir))

    /** Each profile's folder is named by its id. */
    val profilesDir: File get() = File(file, "profiles")

    /** The committed profile, for the next start's current-profile rule. */
    val stateFile: File get() = File(file, "startup/state.json")

    /** The start-up intent queue. */
    val intentsFile: File get() = File(file, "startup/intents.json")

    /** The [StartupConfig], with its pending maintenance tasks. */
    val configFile: File get() = File(file, "startup/config.json")

    fun read(): AtomicJsonFile.Read = AtomicJsonFile(file).read()

    /** The profile folder's path from the app's data folder. */
    fun relativePath(profileId: String): String = "profiles/$profileId"
}
