package eu.pelnotra.flutter_tor

import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkMode
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkPolicyMode

/** Dart's app-link mode as the native rule. */
object AppLinkModes {
    @JvmStatic
    fun toAppLinkRule(value: AppLinkPolicyMode): AppLinkMode = AppLinkMode.entries[value.ordinal]
}
