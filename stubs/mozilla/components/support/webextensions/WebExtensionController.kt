// Stand-in for mozilla android-components support-webextensions: talks to a built-in extension's
// content scripts in a session's pages, through the engine stand-in's content ports.
package mozilla.components.support.webextensions

import mozilla.components.browser.engine.gecko.GeckoEngineSession
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.webextension.MessageHandler
import org.json.JSONObject

class WebExtensionController {
    fun registerContentMessageHandler(name: String, session: EngineSession, messageHandler: MessageHandler) =
        (session as GeckoEngineSession).setContentMessageHandler(name, messageHandler)

    fun portConnected(name: String, session: EngineSession): Boolean =
        (session as GeckoEngineSession).contentPort(name) != null

    fun sendContentMessage(message: JSONObject, session: EngineSession, name: String) {
        (session as GeckoEngineSession).contentPort(name)?.postMessage(message)
    }
}
