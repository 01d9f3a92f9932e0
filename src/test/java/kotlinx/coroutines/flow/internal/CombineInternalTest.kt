/*
 * Checks combineInternal over two channel-backed flows. A combined array is emitted once every
 * slot has a value and again on each later value. The flow completes once all sources close.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CombineInternalTest {
    @Test
    fun twoFlowsCombinedGiveEachLatestPairAndEndWithThem() = runBlocking {
        // Rendezvous channels make each send wait until its value is taken, so the test steps
        // through the values one at a time.
        val numbers = Channel<Int>()
        val names = Channel<String?>()
        // Unlimited capacity keeps the collector from waiting on the test's receive.
        val pairs = Channel<List<Any?>>(Channel.UNLIMITED)
        val flows = arrayOf<Flow<Any?>>(numbers.consumeAsFlow(), names.consumeAsFlow())
        val collecting = launch {
            flow { combineInternal(flows, { arrayOfNulls<Any?>(2) }) { emit(it.toList()) } }.collect { pairs.send(it) }
        }
        numbers.send(1)
        // A null value fills its slot too.
        names.send(null)
        // Nothing is emitted for 1 alone; the first array appears only once the second slot is
        // filled.
        assertEquals(listOf(1, null), pairs.receive())
        numbers.send(2)
        assertEquals(listOf(2, null), pairs.receive())
        names.send("b")
        assertEquals(listOf(2, "b"), pairs.receive())
        numbers.close()
        names.close()
        collecting.join()
        // Closing both sources ends the combined flow with no extra emission, so the collector
        // finishes and nothing is left unread.
        assertTrue(pairs.isEmpty)
    }
}
