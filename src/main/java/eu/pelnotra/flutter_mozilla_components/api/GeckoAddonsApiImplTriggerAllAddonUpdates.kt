package eu.pelnotra.flutter_mozilla_components.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Triggers updates for all installed (and supported) addons, with some exceptions:
 *  - Local file installed addons
 *  - Pinned addons
 */
internal suspend fun GeckoAddonsApiImpl.triggerAllAddonUpdates() {
    val addonsToUpdate = components.core.addonManager.getAddons()
        .filter { addon -> addon.installedState?.supported == true }
        .filter { addon -> addon.id !in (prefs.getStringSet("pinned_local_addon_ids", emptySet()) ?: emptySet()) }
        .filter { addon -> !isLocalFileInstalledAddon(addon.id) }
    // Updates are started on the main thread.
    withContext(Dispatchers.Main.immediate) {
        triggerAddonUpdates(addonsToUpdate)
    }
}
