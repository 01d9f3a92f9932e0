package eu.pelnotra.flutter_mozilla_components.api

import android.content.Context
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonDisabledReason
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonIncognito
import eu.pelnotra.flutter_mozilla_components.pigeons.AddonInfo
import mozilla.components.feature.addons.Addon

/**
 * The add-on as Dart gets it, its name and summary in the app's language (else the add-on's
 * default one, else any); enabled and installed are passed as the callers work them out.
 */
fun Addon.toPigeon(context: Context, enabled: Boolean, installed: Boolean): AddonInfo {
    val locale = context.resources.configuration.locales[0]
    fun Map<String, String>.translated() =
        get(locale.toLanguageTag()) ?: get(locale.language) ?: get(defaultLocale) ?: values.firstOrNull()
    return AddonInfo(
        id,
        translatableName.translated() ?: id,
        translatableSummary.translated(),
        installedState?.version ?: version,
        iconUrl,
        enabled,
        installed,
        installedState?.allowedInPrivateBrowsing ?: false,
        installedState?.disabledReason?.let { AddonDisabledReason.valueOf(it.name) },
        AddonIncognito.valueOf(incognito.name),
    )
}
