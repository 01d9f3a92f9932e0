// Stand-in for mozilla android-components concept-engine: the ports between the app and a web
// extension's content script in a page.
package mozilla.components.concept.engine.webextension

import org.json.JSONObject

/** Takes a page's content port when it connects, and what the content script sends on it. */
interface MessageHandler {
    fun onPortConnected(port: Port) = Unit
    fun onPortMessage(message: Any, port: Port) = Unit
}

/** The app's end of a content port: what is posted goes to the content script. */
interface Port {
    fun postMessage(message: JSONObject)
}
