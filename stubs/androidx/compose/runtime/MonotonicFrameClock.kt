// Stand-in for Jetpack Compose (reached through shrunk names and internals that no artifact exposes): waiting for the next frame
// of the frame clock that the coroutine runs under.
package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

interface MonotonicFrameClock : CoroutineContext.Element {
    suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R

    override val key: CoroutineContext.Key<*> get() = Key

    companion object Key : CoroutineContext.Key<MonotonicFrameClock>
}

suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R =
    checkNotNull(coroutineContext[MonotonicFrameClock]) { "No frame clock" }.withFrameNanos(onFrame)
