/*
 * Combines several flows by launching one collecting worker per source into a bounded channel. The
 * receiving loop keeps each flow's latest value in a slot. Once every slot has been filled, each
 * round passes all slots to transform. Queued values are drained per round, so bursts merge into
 * one call.
 */
package kotlinx.coroutines.flow.internal

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// An empty slot; kotlinx's own sentinel is internal to it.
private val UNINITIALIZED = Any()

@Suppress("UNCHECKED_CAST")
internal suspend fun <R, T> FlowCollector<R>.combineInternal(
    flows: Array<out Flow<T>>,
    arrayFactory: () -> Array<T?>?,
    transform: suspend FlowCollector<R>.(Array<T>) -> Unit
): Unit = coroutineScope {
    val size = flows.size
    // With no flows the collector completes at once.
    if (size == 0) return@coroutineScope

    val loadedMask = arrayOfNulls<Any?>(size)
    // Slots are compared to this sentinel by identity, so a null emission still counts as filled.
    loadedMask.fill(UNINITIALIZED)
    val channel = Channel<IndexedValue<Any?>>(size)

    val nonClosed = AtomicInteger(size)

    for (i in 0..<size) {
        launch {
            collectIntoChannel(flows, i, nonClosed, channel)
        }
    }

    var notPrimed = size
    val tupleMask = ByteArray(size)
    // Round id; tupleMask[i] equal to it means flow i already gave a value this round.
    var changedCounter = 0.toByte()

    do {
        changedCounter++
        var right = channel.receiveCatching().getOrNull() ?: break
        // Drain what is already queued, but stop at a second value from the same flow in this round.
        do {
            val index = right.index
            val m = loadedMask[index]
            loadedMask[index] = right.value
            if (m === UNINITIALIZED) {
                // Only a slot's first value lowers the count.
                notPrimed -= 1
            }
            // With A0, B0, A1 queued, A1 overwrites slot 0 and then ends the round, so transform
            // sees A1 and B0.
            if (tupleMask[index] == changedCounter) break
            tupleMask[index] = changedCounter
            // tryReceive never suspends; an empty channel ends the drain.
            right = channel.tryReceive().getOrNull() ?: break
        } while (true)

        if (notPrimed == 0) {
            // On null, transform gets the live slot array that later rounds overwrite; otherwise
            // slots are copied into the returned array.
            val t = arrayFactory()
            if (t == null) {
                transform(this@combineInternal, loadedMask as Array<T>)
            } else {
                (loadedMask as Array<T?>).copyInto(t)
                transform(this@combineInternal, t as Array<T>)
            }
        }
    } while (true)
}
