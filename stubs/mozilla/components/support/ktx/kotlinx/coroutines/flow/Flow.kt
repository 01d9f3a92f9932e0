// Stand-in for mozilla android-components support-ktx: flow helpers that pass on only changes.
package mozilla.components.support.ktx.kotlinx.coroutines.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Passes a value on when any element that transform picks from it differs from the last value's. */
fun <T, R> Flow<T>.ifAnyChanged(transform: (T) -> Array<R>): Flow<T> = flow {
    var last: Array<R>? = null
    collect { value ->
        val picked = transform(value)
        if (last == null || !picked.contentEquals(last)) {
            last = picked
            emit(value)
        }
    }
}

/** From a flow of lists, passes on each item whose transformed value differs from the last list's. */
fun <T, R> Flow<List<T>>.filterChanged(transform: (T) -> R): Flow<T> = flow {
    var last = emptyMap<T, R>()
    collect { items ->
        val mapped = items.associateWith(transform)
        items.filter { !last.containsKey(it) || last[it] != mapped[it] }.forEach { emit(it) }
        last = mapped
    }
}
