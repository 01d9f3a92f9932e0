package eu.pelnotra.flutter_tor

import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkMode
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkPolicyMode

/** A name of the shrunk build (Guava's, which is not in the app): Dart's app-link mode as the native rule. */
object Ascii {
    @JvmStatic
    fun toAppLinkRule(value: AppLinkPolicyMode): AppLinkMode = AppLinkMode.entries[value.ordinal]
}
