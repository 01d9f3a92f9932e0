// Stand-in for Jetpack Compose's saveable state (reached through shrunk names and internals that no artifact exposes): a saver turns
// a value into a form that a saved-instance bundle holds; the holder is the scope that a
// save runs in.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl

class SaveableHolder

class Saver<Original, Saveable : Any>(val save: SaveableHolder.(Original) -> Saveable?)

/** Keeps each key's content in its own saved-state scope: here, the keys whose content was composed. */
class SaveableStateHolderImpl {
    val keys = mutableSetOf<Any?>()

    fun SaveableStateProvider(key: Any?, content: ComposableLambdaImpl, composer: GapComposer, changed: Int) {
        keys += key
        content.invoke(null, null, composer, changed)
    }
}
