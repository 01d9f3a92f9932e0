package eu.pelnotra.flutter_mozilla_components.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun GeckoAddonsApiImpl.runManagedAddonUpdate(addonId: String) {
    // Wait 10 seconds, then run the update on the main thread
    delay(10_000)
    // immediate runs the update at once if already on the main dispatcher, instead of
    // redispatching.
    withContext(Dispatchers.Main.immediate) {
        updateManagedAddon(addonId)
    }
}
