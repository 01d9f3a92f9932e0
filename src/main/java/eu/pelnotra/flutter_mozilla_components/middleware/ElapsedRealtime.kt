/*
 * Exposes SystemClock.elapsedRealtime as a zero-argument function whose invoke returns
 * milliseconds since boot, counting deep sleep.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import android.os.SystemClock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

object ElapsedRealtime : FunctionReferenceImpl(0,
    SystemClock::class.java, "elapsedRealtime", "elapsedRealtime()J", 0),
    Function0<Any?> {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
