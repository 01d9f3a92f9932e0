// Stand-in for Jetpack Compose's UI (no registry reachable here serves it): a composable's modifier.
package androidx.compose.ui

interface Modifier {
    companion object : Modifier
}
