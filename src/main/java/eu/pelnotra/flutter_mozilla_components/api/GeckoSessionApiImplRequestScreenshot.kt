/*
 * Encodes a bitmap as PNG bytes, shaped as a two-argument suspend lambda so that withContext can
 * run it. invoke makes a fresh copy bound to the caller's continuation through create, then runs
 * invokeSuspend. invokeSuspend encodes in one step and never suspends. handleThumbnailChange in
 * the tabs API starts it on Dispatchers.Default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package eu.pelnotra.flutter_mozilla_components.api

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Id 1: encodes a bitmap as PNG bytes (run on the dispatcher it is started on). */
class GeckoSessionApiImplRequestScreenshot(
    private val bitmap: Bitmap,
    uCompletion: Continuation<Any?>?,
    private val id: Int,
) : SuspendLambda(2, uCompletion), Function2<CoroutineScope, Continuation<ByteArray>, Any?> {
    /**
     * Each start gets its own instance with the same bitmap and id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        GeckoSessionApiImplRequestScreenshot(bitmap, completion as Continuation<Any?>, id)

    override fun invoke(p1: CoroutineScope, p2: Continuation<ByteArray>): Any? =
        (create(p1, p2) as GeckoSessionApiImplRequestScreenshot).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // From invoke the result is always success(Unit), so this passes; a failure result would
        // be thrown before any encoding.
        result.getOrThrow()
        // use closes the stream even if compress throws; PNG ignores the quality value of 100.
        return ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.toByteArray()
        }
    }
}
