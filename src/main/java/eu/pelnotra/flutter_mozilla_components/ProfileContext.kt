package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import java.io.File

/**
 * The application context as one profile sees it: its preferences are the profile's own (files
 * named `<profile id>_<name>`), and its files and databases lie in the profile's folder,
 * [relativePath] under the app's data folder. [rootApplicationContext] is the whole app's.
 */
class ProfileContext(
    @JvmField val rootApplicationContext: Context,
    @JvmField val relativePath: String,
) : ContextWrapper(rootApplicationContext) {
    private val folder = File(rootApplicationContext.applicationInfo.dataDir, relativePath)

    override fun getApplicationContext(): Context = this

    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
        super.getSharedPreferences("${folder.name}_$name", mode)

    override fun getFilesDir(): File = File(folder, "files").apply { mkdirs() }

    override fun getCacheDir(): File = File(folder, "cache").apply { mkdirs() }

    override fun getDatabasePath(name: String): File = File(File(folder, "databases").apply { mkdirs() }, name)
}
