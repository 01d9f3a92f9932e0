// Stand-in for Jetpack Compose's units (no registry reachable here serves it): a width and a height
// in dp, packed as two floats in one long.
package androidx.compose.ui.unit

data class DpSize(val packedValue: Long)
