// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a lazy layout composes an
// item in the saved-state scope of its key, and keeps that state while the item is off screen.
package androidx.compose.foundation.lazy.layout

import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl

class LazySaveableStateHolder(private val holder: SaveableStateHolderImpl = SaveableStateHolderImpl()) {
    fun SaveableStateProvider(key: Any?, content: ComposableLambdaImpl, composer: GapComposer, changed: Int) =
        holder.SaveableStateProvider(key, content, composer, changed)
}

fun SkippableItem_JVlU9Rs(
    provider: LazyListItemProviderImpl,
    key: Any?,
    index: Int,
    holder: Any?,
    composer: GapComposer,
    changed: Int,
) = (holder as LazySaveableStateHolder).SaveableStateProvider(
    key, ComposableLambdaImpl { _, _, itemComposer, _ -> provider.item(index, itemComposer) }, composer, changed,
)
