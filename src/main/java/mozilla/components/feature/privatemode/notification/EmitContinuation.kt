/*
 * Stores where a suspended owner.emit call stopped and resumes it: on resume it saves the outcome
 * in result, flags label, and re-enters owner.emit with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package mozilla.components.feature.privatemode.notification

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$2$1`(
    @JvmField
    val owner: `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1$2`,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the resume outcome here, still wrapped as a Result, for the re-entered emit call.
        this.result = result
        // Sign bit marks this continuation as being resumed.
        this.label = label or Int.MIN_VALUE
        // Passes null as the first argument; whatever owner.emit returns becomes the return value
        // of this resume.
        return owner.emit(null, this)
    }
}
