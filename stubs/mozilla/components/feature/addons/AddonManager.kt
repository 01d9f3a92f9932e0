// Stand-in for mozilla android-components feature-addons (not served): the add-ons are the web
// extensions that the engine has installed, as the browser store holds them (the real manager adds
// the featured add-ons of a store collection, which nothing here fetches). The engine's extensions
// are all supported, and none is disabled.
package mozilla.components.feature.addons

import mozilla.components.browser.state.action.WebExtensionAction
import mozilla.components.browser.state.state.WebExtensionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.support.webextensions.toState

class AddonManager(private val store: BrowserStore, private val engine: Engine) {
    suspend fun getAddons(): List<Addon> = store.state.extensions.values.mapNotNull { it.toAddon() }

    fun setAddonAllowedInPrivateBrowsing(
        addon: Addon,
        allowed: Boolean,
        onSuccess: (Addon) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val extension = store.state.extensions[addon.id]?.engineExtension
            ?: return onError(IllegalStateException("Add-on ${addon.id} is not installed"))
        engine.setAllowedInPrivateBrowsing(extension, allowed, onSuccess = { changed ->
            val state = changed.toState()
            store.dispatch(WebExtensionAction.InstallWebExtensionAction(state))
            onSuccess(state.toAddon() ?: addon)
        }, onError = onError)
    }

    private fun WebExtensionState.toAddon(): Addon? {
        val metadata = engineExtension?.getMetadata() ?: return null
        return Addon(
            id,
            translatableName = mapOf("en-US" to (name ?: id)),
            version = metadata.version,
            incognito = metadata.incognito,
            installedState = Addon.InstalledState(metadata.version, allowedInPrivateBrowsing = allowedInPrivateBrowsing),
        )
    }
}
