// Stand-in for Jetpack Compose's runtime (reached through shrunk names and internals that no artifact exposes): a composable lambda
// of up to two arguments, called with the composer and its changed flags.
package androidx.compose.runtime.internal

import androidx.compose.runtime.GapComposer

class ComposableLambdaImpl(private val block: (Any?, Any?, GapComposer, Int) -> Unit) {
    fun invoke(first: Any?, second: Any?, composer: GapComposer, changed: Int) = block(first, second, composer, changed)
}
