// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): the scope that a produceState
// producer runs in, whose value it sets.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope

interface ProduceStateScope<T> : CoroutineScope {
    var value: T
}
