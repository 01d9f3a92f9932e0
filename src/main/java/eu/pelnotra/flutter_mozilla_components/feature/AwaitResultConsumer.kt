package eu.pelnotra.flutter_mozilla_components.feature

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a request's coroutine with the engine's answer, mapped to the reply's value, or with the failure. */
class AwaitResultConsumer(private val cont: CancellableContinuation<Any?>, private val mapper: (String) -> Any?) {
    fun onResult(json: String) {
        val value = try {
            mapper(json)
        } catch (e: Exception) {
            return onError(e)
        }
        if (cont.isActive) cont.resume(value)
    }

    fun onError(error: Throwable) {
        if (cont.isActive) cont.resumeWithException(error)
    }
}
