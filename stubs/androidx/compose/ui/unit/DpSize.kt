// Stand-in for Jetpack Compose's units (reached through shrunk names and internals that no artifact exposes): a width and a height
// in dp, packed as two floats in one long.
package androidx.compose.ui.unit

data class DpSize(val packedValue: Long)
