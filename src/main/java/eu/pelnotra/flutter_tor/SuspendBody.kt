package eu.pelnotra.flutter_tor

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * The base of the package's merged suspend lambdas: a function of [arity] arguments (the last one
 * its continuation) whose body is [invokeSuspend]. A caller launches one as a suspend function or
 * runs it at once ([runNow]).
 */
abstract class SuspendBody(arity: Int, private val completion: Continuation<Any?>?) : Lambda<Any?>(arity), Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Result<Any?>): Any?

    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    abstract fun invoke(value: Any?, completion: Continuation<*>): Any?

    /** Runs the body at once on this thread and gives its result: the package's bodies never suspend. */
    fun runNow(): Any? = invoke(null, this)

    /** Runs the body with the result it was resumed with and hands its outcome to the completion. */
    override fun resumeWith(result: Result<Any?>) {
        completion?.resumeWith(runCatching { invokeSuspend(result) })
    }
}
