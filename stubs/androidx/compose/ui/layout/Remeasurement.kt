// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): asks a layout to measure
// itself again.
package androidx.compose.ui.layout

fun interface Remeasurement {
    fun forceRemeasure()
}
