/*
 * Pairs a profile path with its defect and optional, possibly null, detail text.
 */
package eu.pelnotra.flutter_mozilla_components.startup

internal data class DamagedProfile(val path: String, val defect: ProfileDefect, val detail: String?)
