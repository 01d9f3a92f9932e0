/*
 * Applies a per-addon setting and answers through a Result callback that carries the pigeon
 * AddonInfo. Private-browsing access is changed through the addon manager, which replies through
 * success or error handlers, while auto update is stored directly and answered at once.
 */
package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.pigeons.AddonInfo
import mozilla.components.feature.addons.Addon

internal fun GeckoAddonsApiImpl.enableAddonInPrivateBrowsing(
    allowedInPrivateBrowsing: Boolean,
    addon: Addon,
    callback: (Result<AddonInfo>) -> Unit
) {
    val addonsManager = components.core.addonManager
    // Rebuilds the AddonInfo from the addon the manager returns, re-reading the auto-update and
    // local-file state for its id.
    val onSuccess = { updatedAddon: Addon ->
        callback(
            Result.success(
                updatedAddon.toPigeon(
                    context = context,
                    enabled = isAutoUpdateEffectivelyEnabledForAddon(updatedAddon.id),
                    installed = isLocalFileInstalledAddon(updatedAddon.id)
                )
            )
        )
    }
    val onError = { ex: Throwable ->
        callback(Result.failure(ex))
    }

    addonsManager.setAddonAllowedInPrivateBrowsing(
        addon,
        allowedInPrivateBrowsing,
        onSuccess = onSuccess,
        onError = onError
    )
}

internal fun GeckoAddonsApiImpl.applyAddonAutoUpdateSetting(
    autoUpdateEnabled: Boolean,
    addon: Addon,
    callback: (Result<AddonInfo>) -> Unit
) {
    if (autoUpdateEnabled && isLocalFileInstalledAddon(addon.id)) {
        // Addons installed from a local file keep auto update off
        callback(Result.success(addon.toPigeon(context = context, enabled = false, installed = true)))
        return
    }

    // Stored before the effective value is read below, so the reply reflects it; turning auto
    // update off still reaches here for local-file addons.
    setAddonAutoUpdateEnabledForAddonInternal(addon.id, autoUpdateEnabled)
    val enabled = isAutoUpdateEffectivelyEnabledForAddon(addon.id)
    val installed = isLocalFileInstalledAddon(addon.id)
    callback(Result.success(addon.toPigeon(context = context, enabled = enabled, installed = installed)))
}
