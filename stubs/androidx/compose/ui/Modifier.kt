// Stand-in for Jetpack Compose's UI (reached through shrunk names and internals that no artifact exposes): a composable's modifier.
package androidx.compose.ui

interface Modifier {
    companion object : Modifier
}
