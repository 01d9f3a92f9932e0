// Stand-in for mozilla android-components' feature-addons (not on Maven Central): an add-on, by its id.
package mozilla.components.feature.addons

data class Addon(@JvmField val id: String)
