package mozilla.components.service.fxa

import android.content.Context
import android.preference.PreferenceManager

import eu.pelnotra.flutter_mozilla_components.ActiveProfile
import eu.pelnotra.flutter_mozilla_components.ext.belongsToProfile
import eu.pelnotra.flutter_mozilla_components.ext.putAny
import eu.pelnotra.flutter_mozilla_components.maintenance.PreferenceSnapshot
import eu.pelnotra.flutter_mozilla_components.push.PushOwnershipStore
import eu.pelnotra.flutter_mozilla_components.startup.AtomicJsonFile.Read
import eu.pelnotra.flutter_mozilla_components.startup.StartupPaths

import java.io.File


import mozilla.appservices.sync15.DeviceType
import mozilla.appservices.syncmanager.DeviceSettings
import mozilla.components.support.base.log.logger.Logger
import mozilla.components.support.utils.Browsers
import mozilla.components.support.utils.BrowsersCache

import org.json.JSONObject

/**
 * Per-profile preference maintenance: snapshots, restores and purges the FXA shared preference
 * files and the profile's default shared prefs, and keeps the PWA profile token mapping.
 * [classId] selects the logger tag.
 */
class FxaDeviceSettingsCache(
    @JvmField val context: Context,
    @JvmField val classId: Byte,
) {
    companion object {
        /**
         * Field keys of a persisted [PreferenceSnapshot].
         */
        private const val PREFS_SNAPSHOT_XML = "files"

        private const val DEFAULT_PREFS_JSON = "defaultKeys"

        private const val PREFS_VERSION = "version"

        private const val PWA_PROFILE_MAPPING_PREFS = "pwa_profile_mapping"

        /**
         * Reads a [PreferenceSnapshot] from [path]. Returns `null` when no snapshot is present.
         */
        @JvmStatic
        fun readSnapshot(path: File): PreferenceSnapshot? = when (val read = StartupPaths(path).read()) {
            is Read.Present -> {
                val json = read.json
                val files = buildMap {
                    val filesObj = json.optJSONObject(PREFS_SNAPSHOT_XML)
                    filesObj?.keys()?.forEach { name ->
                        val fileObj = filesObj.optJSONObject(name) ?: return@forEach
                        put(name, decodeValues(fileObj))
                    }
                }
                val defaults = decodeValues(json.optJSONObject(DEFAULT_PREFS_JSON))
                // An absent or null "version" key means a v1 snapshot.
                val version = if (json.has(PREFS_VERSION) && !json.isNull(PREFS_VERSION)) {
                    json.optInt(PREFS_VERSION, 1)
                } else {
                    1
                }
                PreferenceSnapshot(files = files, defaultKeys = defaults, version = version)
            }
            else -> null
        }

        /**
         * Decodes cached [DeviceSettings] from [passedJSONObject]. Returns null for an unknown
         * device type; missing keys throw.
         */
        @JvmStatic
        fun fromJSON(passedJSONObject: JSONObject): DeviceSettings? {
            val kid = passedJSONObject.getString("kid")
            val fxaDeviceId = passedJSONObject.getString("syncKey")
            val deviceTypeStr = passedJSONObject.getString("tokenServerUrl")
            val deviceType = when (deviceTypeStr) {
                "DESKTOP" -> DeviceType.DESKTOP
                "MOBILE" -> DeviceType.MOBILE
                "TABLET" -> DeviceType.TABLET
                "TV" -> DeviceType.TV
                "VR" -> DeviceType.VR
                else -> {
                    Logger.warn("Unknown device type in cached string: $deviceTypeStr")
                    // An unrecognised type string yields null, while the getString calls above
                    // throw when a key is missing.
                    return null
                }
            }
            return DeviceSettings(kid, fxaDeviceId, deviceType)
        }
    }

    @JvmField
    val logger: Logger = Logger(
        when (classId.toInt()) {
            1 -> "AppLinkPackageResolver"
            2 -> "ExternalStorageParticipant"
            3 -> "JobsParticipant"
            4 -> "PreferencesParticipant"
            5 -> "PushOwnershipParticipant"
            6 -> "PwaShortcutParticipant"
            else -> "SyncAuthInfoCache"
        },
    )

    // Intentionally empty.
    @Suppress("unused", "UNUSED_PARAMETER")
    private fun finalizeWork(file: File) {}

    /**
     * Snapshots the per-profile FXA preference files and the profile's default shared prefs
     * into a [PreferenceSnapshot].
     */
    fun capture(legacyClientId: String): PreferenceSnapshot {
        // Per-profile preference files.
        val filesMap = buildMap {
            for (name in ActiveProfile.FXA_SHARED_PREFERENCE_NAMES) {
                val prefs = context.getSharedPreferences(
                    "${legacyClientId}_$name",
                    Context.MODE_PRIVATE,
                )
                // Null values are filtered out first, so the `!!` cannot throw and the snapshot
                // maps hold only non-null values.
                val entries = prefs.all.filterValues { it != null }.mapValues { it.value!! }
                // Empty files are omitted, and restore reads a missing name as "empty".
                if (entries.isNotEmpty()) {
                    put(name, entries)
                }
            }
        }
        // Default shared prefs.
        val suffix = ".$legacyClientId"
        // Only keys ending in ".<legacyClientId>" belong to this profile. They are stored without
        // the suffix, so "theme.abc" with id "abc" becomes "theme".
        val rawDefaults = PreferenceManager.getDefaultSharedPreferences(context)
            .all
            .filterKeys { it.endsWith(suffix) }
            .mapKeys { (key, _) -> key.removeSuffix(suffix) }
        val defaultKeys = rawDefaults.filterValues { it != null }.mapValues { it.value!! }

        return PreferenceSnapshot(
            files = filesMap,
            defaultKeys = defaultKeys,
        )
    }

    /**
     * Copies [source] recursively to [target], creating the parent directory first.
     * Returns false and logs when the copy fails.
     */
    fun copyTree(source: File, target: File): Boolean = runCatching {
        target.parentFile?.mkdirs()
        // Existing files at the target are overwritten. Errors from the copy are caught below and
        // returned as false.
        source.copyRecursively(target, overwrite = true)
    }.getOrElse { e ->
        logger.error("Could not copy ${source.path} to ${target.path}", e)
        false
    }

    fun getSelfPackageName(): String = context.packageName

    fun getStore(): PushOwnershipStore =
        PushOwnershipStore(StartupPaths(context.applicationContext), 0)

    /**
     * Locking on BrowsersCache makes sure only one thread builds and stores the Browsers instance.
     * Later calls reuse the cached one.
     */
    fun isInstalledBrowser(packageName: String): Boolean = synchronized(BrowsersCache) {
        val browsers = BrowsersCache.cachedBrowsers
            ?: Browsers(context, Browsers.SAMPLE_BROWSER_URI).also { BrowsersCache.cachedBrowsers = it }
        browsers.browsers.containsKey(packageName)
    }

    /**
     * Clears and deletes the FXA preference files of [legacyClientId] and removes its keys
     * from the default shared prefs.
     */
    fun purge(legacyClientId: String) {
        // Per-profile preference files.
        for (name in ActiveProfile.FXA_SHARED_PREFERENCE_NAMES) {
            // The cached SharedPreferences instance is cleared before the file is deleted.
            // Deleting only the file would leave the old values in memory, where a later write
            // could bring them back.
            context.getSharedPreferences("${legacyClientId}_$name", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit()
            val prefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
            val fileName = legacyClientId + "_" + name
            val file = File(prefsDir, "$fileName.xml")
            // A file that is already absent is fine. A failed delete is only logged, and the loop
            // goes on to the remaining names.
            if (file.exists() && !file.delete()) {
                logger.warn("Could not remove preference file ${file.name}")
            }
        }
        // Default shared prefs.
        val suffix = ".$legacyClientId"
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = defaultPrefs.edit()
        defaultPrefs.all.keys
            .filter { key -> key.endsWith(suffix) }
            .forEach { key -> editor.remove(key) }
        editor.commit()
    }

    /**
     * Restores [snapshot] into the FXA preference files and default shared prefs of
     * [legacyClientId], replacing their current contents.
     */
    fun restore(legacyClientId: String, snapshot: PreferenceSnapshot) {
        // 1. Per-profile preference files.
        val snapshotFiles = snapshot.files
        for (name in ActiveProfile.FXA_SHARED_PREFERENCE_NAMES) {
            // Capture leaves out files that were empty, so a name missing from the snapshot means
            // an empty file, and it is cleared here instead of keeping newer values.
            if (!snapshotFiles.containsKey(name)) {
                // No snapshot entry for this file: clear it.
                context.getSharedPreferences("${legacyClientId}_$name", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .commit()
            }
        }
        for ((name, entries) in snapshotFiles) {
            val editor = context.getSharedPreferences(
                "${legacyClientId}_$name",
                Context.MODE_PRIVATE,
            ).edit().clear()
            for ((key, value) in entries) {
                editor.putAny(key, value)
            }
            editor.commit()
        }
        // 2. Default shared prefs
        val suffix = ".$legacyClientId"
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = defaultPrefs.edit()
        // Every key of this profile is removed, then the snapshot's keys are put on the same
        // editor. Keys that are only in the live prefs disappear, and snapshot keys keep their
        // snapshot values, all in one commit.
        defaultPrefs.all.keys
            .filter { key -> key.endsWith(suffix) }
            .forEach { key -> editor.remove(key) }
        for ((key, value) in snapshot.defaultKeys) {
            // The suffix is put back, reversing capture: key "theme" with id "abc" is written as
            // "theme.abc".
            editor.putAny("$key$suffix", value)
        }
        editor.commit()
    }

    /**
     * Replaces the PWA tokens of [legacyProfileId] in [PWA_PROFILE_MAPPING_PREFS] with the
     * non-empty tokens of that profile found in [tokens].
     */
    fun writeTokens(tokens: JSONObject, legacyProfileId: String): Boolean {
        val prefs = context.getSharedPreferences(PWA_PROFILE_MAPPING_PREFS, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        prefs.all.keys.filter { key ->
            key.belongsToProfile(legacyProfileId)
        }.forEach { key ->
            editor.remove(key)
        }
        // Tokens with an empty value, or keys that are missing, are not written, so they stay
        // removed after the clean-up above.
        tokens.keys().forEach { key ->
            if (key.belongsToProfile(legacyProfileId)) {
                val token = tokens.optString(key)
                if (token.isNotEmpty()) {
                    editor.putString(key, token)
                }
            }
        }
        // commit writes synchronously, and its result is returned so the caller can see a failed
        // write.
        val ok = editor.commit()
        if (!ok) logger.error("Could not persist PWA tokens for $legacyProfileId")
        return ok
    }

    /**
     * Removes the PWA tokens of [legacyProfileId] from [PWA_PROFILE_MAPPING_PREFS].
     */
    fun removeTokens(legacyProfileId: String): Boolean {
        val prefs = context.getSharedPreferences(PWA_PROFILE_MAPPING_PREFS, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        prefs.all.keys.filter { key ->
            key.belongsToProfile(legacyProfileId)
        }.forEach { key ->
            editor.remove(key)
        }
        val ok = editor.commit()
        if (!ok) logger.error("Could not remove PWA tokens for $legacyProfileId")
        return ok
    }
}
