// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): a lazy list's items, each
// composed from its index.
package androidx.compose.foundation.lazy

import androidx.compose.runtime.GapComposer

class LazyListItemProviderImpl(val item: (index: Int, composer: GapComposer) -> Unit)
