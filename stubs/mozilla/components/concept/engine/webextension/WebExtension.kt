// Stand-in for mozilla android-components concept-engine: the engine's side of an installed web
// extension, which the engine implements.
package mozilla.components.concept.engine.webextension

abstract class WebExtension(val id: String) {
    /** Tells the extension whether the given tab is the active one. */
    abstract fun updateTabActiveState(extensionId: String, tabId: String?, active: Boolean)
}
