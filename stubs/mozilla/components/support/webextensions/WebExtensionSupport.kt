// Stand-in for mozilla android-components support-webextensions (not served): keeps the browser
// store's installed extensions in step with the engine's.
package mozilla.components.support.webextensions

import mozilla.components.browser.state.action.WebExtensionAction
import mozilla.components.browser.state.state.WebExtensionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.webextension.WebExtension
import mozilla.components.concept.engine.webextension.WebExtensionDelegate

object WebExtensionSupport {
    /** Puts the extensions that the engine has installed into the store, and each one it installs later. */
    fun initialize(engine: Engine, store: BrowserStore) {
        val install = { extension: WebExtension -> store.dispatch(WebExtensionAction.InstallWebExtensionAction(extension.toState())) }
        engine.listInstalledWebExtensions(onSuccess = { it.forEach(install) })
        engine.registerWebExtensionDelegate(object : WebExtensionDelegate {
            override fun onInstalled(extension: WebExtension) = install(extension)
        })
    }
}

fun WebExtension.toState() = WebExtensionState(
    id,
    url,
    getMetadata()?.name,
    allowedInPrivateBrowsing = isAllowedInPrivateBrowsing(),
    engineExtension = this,
)
