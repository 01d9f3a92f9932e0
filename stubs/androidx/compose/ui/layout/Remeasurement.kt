// Stand-in for Jetpack Compose (no registry reachable here serves it): asks a layout to measure
// itself again.
package androidx.compose.ui.layout

fun interface Remeasurement {
    fun forceRemeasure()
}
