// Stand-in for mozilla android-components concept-engine: the engine's side of an installed web
// extension, which the engine implements, and the engine's calls about installed extensions.
package mozilla.components.concept.engine.webextension

abstract class WebExtension(val id: String, val url: String) {
    /** Tells the extension whether the given tab is the active one. */
    abstract fun updateTabActiveState(extensionId: String, tabId: String?, active: Boolean)

    abstract fun getMetadata(): Metadata?

    abstract fun isAllowedInPrivateBrowsing(): Boolean
}

/** What the extension's manifest says of it. */
data class Metadata(val version: String, val name: String?, val incognito: Incognito)

/** How the extension runs in private browsing: in the same process, split off, or not at all. */
enum class Incognito { SPANNING, SPLIT, NOT_ALLOWED }

/** Told by the engine of each extension that it installs. */
interface WebExtensionDelegate {
    fun onInstalled(extension: WebExtension)
}
