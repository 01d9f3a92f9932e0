package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import java.io.File

/**
 * A profile's context, beside the application context that all profiles share
 * ([rootApplicationContext]). With a [relativePath] (the profile's folder, relative to the app's
 * data folder) it is the application context as that profile sees it: its preferences are the
 * profile's own (files named `<profile id>_<name>`), and its files and databases lie in its folder.
 */
open class ProfileContext(base: Context, val rootApplicationContext: Context, val relativePath: String = "") : ContextWrapper(base) {
    /** The committed profile's application context. */
    constructor(rootApplicationContext: Context, relativePath: String) : this(rootApplicationContext, rootApplicationContext, relativePath)

    private val folder = File(rootApplicationContext.applicationInfo.dataDir, relativePath)

    override fun getApplicationContext(): Context = if (relativePath.isEmpty()) super.getApplicationContext() else this

    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
        super.getSharedPreferences(if (relativePath.isEmpty()) name else "${folder.name}_$name", mode)

    override fun getFilesDir(): File = if (relativePath.isEmpty()) super.getFilesDir() else File(folder, "files").apply { mkdirs() }

    override fun getCacheDir(): File = if (relativePath.isEmpty()) super.getCacheDir() else File(folder, "cache").apply { mkdirs() }

    override fun getDatabasePath(name: String): File =
        if (relativePath.isEmpty()) super.getDatabasePath(name) else File(File(folder, "databases").apply { mkdirs() }, name)
}
