// Stand-in for mozilla android-components feature-addons (not served): an add-on, from the add-on
// store or installed in the engine.
package mozilla.components.feature.addons

import mozilla.components.concept.engine.webextension.Incognito

data class Addon(
    @JvmField val id: String,
    /** The name and summary in each language that the store gives, by language tag. */
    val translatableName: Map<String, String> = emptyMap(),
    val translatableSummary: Map<String, String> = emptyMap(),
    val version: String = "",
    val iconUrl: String = "",
    val defaultLocale: String = "en-US",
    val incognito: Incognito = Incognito.SPANNING,
    /** Null unless the engine has it installed. */
    val installedState: InstalledState? = null,
) {
    data class InstalledState(
        val version: String,
        val supported: Boolean = true,
        val disabledReason: DisabledReason? = null,
        val allowedInPrivateBrowsing: Boolean = false,
    )

    enum class DisabledReason
}
