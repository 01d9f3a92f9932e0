package eu.pelnotra.flutter_mozilla_components.feature

import mozilla.components.concept.engine.webextension.MessageHandler
import mozilla.components.support.webextensions.WebExtensionController

/**
 * The appearance of reader view pages: the app's reader view content script is reached through
 * extensionController on its port, and told whether to paint pure black (AMOLED) backgrounds.
 */
object ReaderViewAppearanceFeature {
    val extensionController = WebExtensionController()

    /** Takes the content script's port; the script sends nothing that needs an answer. */
    val messageHandler = object : MessageHandler {}

    @Volatile
    var pureBlack = false
}
