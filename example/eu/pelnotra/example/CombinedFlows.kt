package eu.pelnotra.example

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

/** The numbers 1, 2 and the names a, b combined once through the app's combineInternal: each round's values. */
fun combinedRounds(): List<List<Any?>> = runBlocking {
    // Each value is sent after the other flow has had its turn, so the rounds interleave.
    val flows = arrayOf(flowOf<Any?>(1, 2).onEach { yield() }, flowOf<Any?>("a", "b").onEach { yield() })
    flow { combineInternal(flows, { arrayOfNulls<Any?>(2) }) { emit(it.toList()) } }.toList()
}
