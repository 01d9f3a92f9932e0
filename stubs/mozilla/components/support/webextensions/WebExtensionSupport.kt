// Stand-in for mozilla android-components support-webextensions (not served): keeps the browser
// store's installed extensions in step with the engine's.
package mozilla.components.support.webextensions

import kotlinx.coroutines.CompletableDeferred
import mozilla.components.browser.state.action.WebExtensionAction
import mozilla.components.browser.state.state.WebExtensionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.webextension.WebExtension
import mozilla.components.concept.engine.webextension.WebExtensionDelegate
import mozilla.components.service.fxa.ExternalSyntheticLambda0
import mozilla.components.support.base.log.logger.Logger

object WebExtensionSupport {
    @JvmField
    val logger = Logger("WebExtensionSupport")

    /** Completed once the installed extensions are in the store; completed with the error when the engine could not list them. */
    @JvmField
    val initializationResult = CompletableDeferred<Unit>()

    /** Puts the extensions that the engine has installed into the store, and each one it installs later. */
    fun initialize(engine: Engine, store: BrowserStore) {
        val install = { extension: WebExtension -> store.dispatch(WebExtensionAction.InstallWebExtensionAction(extension.toState())) }
        engine.listInstalledWebExtensions(onSuccess = { it.forEach(install); initializationResult.complete(Unit) }, onError = { ExternalSyntheticLambda0(29).invoke(it) })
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
