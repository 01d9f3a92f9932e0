/*
 * Saves the add-on auto-update setting, then hands it and the supported installed add-ons to the
 * change handler on the main thread.
 */
package eu.pelnotra.flutter_mozilla_components.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GeckoAddonsApiImpl.setAddonAutoUpdateEnabled(enabled: Boolean) {
    this.prefs.edit().putBoolean("addon_auto_update_enabled", enabled).apply()
    // Add-ons with a null installedState are dropped along with unsupported ones.
    val enabledAddons = this.components.core.addonManager.getAddons().filter { addon ->
        addon.installedState?.supported == true
    }
    // Main.immediate runs the handler at once when the caller is already on the main thread.
    withContext(Dispatchers.Main.immediate) {
        onAddonAutoUpdateEnabledChanged(enabled, enabledAddons)
    }
}
