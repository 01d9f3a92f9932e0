/*
 * Pairs a package name with a display label, which may be null.
 */
package eu.pelnotra.flutter_mozilla_components.push

data class DistributorInfo(
    val packageName: String,
    val label: String?
)
