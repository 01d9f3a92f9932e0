// Stand-in for Jetpack Compose (no registry reachable here serves it): the scope that a produceState
// producer runs in, whose value it sets.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope

interface ProduceStateScope<T> : CoroutineScope {
    var value: T
}
