/*
 * Loads a web extension action's icon, turns it into bytes off the main thread and sends the bytes
 * to Flutter through components.addonEvents.onUpdateWebExtensionIcon, together with the sequence,
 * extension id and action type. invokeSuspend is a step machine driven by label. It first starts
 * loadIcon, then runs GeckoSessionApiImplRequestScreenshot on Dispatchers.Default, and either step
 * may return COROUTINE_SUSPENDED and later resume with that step's result. A missing loadIcon or a
 * null icon ends the work without sending, and any Exception is logged under the tag "Addon"
 * rather than thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import android.graphics.Bitmap

import eu.pelnotra.flutter_mozilla_components.pigeons.WebExtensionActionType

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mozilla.components.concept.engine.webextension.Action
import mozilla.components.support.base.log.Log

class `GeckoTabsApiImplSyncExtensionIconLambda` (
        private val action: Action,
        private val owner: eu.pelnotra.flutter_mozilla_components.api.GeckoTabsApiImpl,
        private val sequence: Long,
        private val extensionId: String,
        private val actionType: WebExtensionActionType,
        uCompletion: kotlin.coroutines.Continuation<Any?>?
): SuspendLambda(2, uCompletion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    // 0 = not started, 1 = waiting for the icon, 2 = waiting for the encoded icon
    var label: Byte = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return `GeckoTabsApiImplSyncExtensionIconLambda`(
                action,
                owner,
                sequence,
                extensionId,
                actionType,
                completion as kotlin.coroutines.Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GeckoTabsApiImplSyncExtensionIconLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Only a fresh start checks result here; on steps 1 and 2 result carries the awaited
        // value, which is read below. label is only ever set to 0, 1 or 2, so any other value
        // throws.
        when (label.toInt()) {
            0 -> result.getOrThrow()
            1, 2 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            var value: Any?
            if (label.toInt() == 0) {
                // An action without an icon loader has nothing to send, so the block ends with
                // Unit.
                val loadIcon = action.loadIcon ?: return Unit
                // label moves before the call, so a resume lands in the else branch and reads the
                // icon from result.
                label = 1
                // Calls loadIcon with 128 and this block as its continuation; if the value comes
                // back at once, the suspension is skipped.
                value = loadIcon.startCoroutineUninterceptedOrReturn(128, this)
                if (value === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                // After a resume, a failure in result is thrown here and caught below as an
                // Exception.
                value = result.getOrThrow()
            }
            // Reached with label 1 both straight after loadIcon and on resume from it; with label
            // 2 this step is skipped, because value already holds the bytes.
            if (label.toInt() == 1) {
                // A null bitmap ends the work without a send.
                val icon = value as Bitmap? ?: return Unit
                label = 2
                // The ByteArray comes back either directly or through a later resume with label 2,
                // which the next check passes up as COROUTINE_SUSPENDED.
                value = suspend {
                    withContext(
                            Dispatchers.Default,
                            GeckoSessionApiImplRequestScreenshot(icon, null, 1) as suspend CoroutineScope.() -> ByteArray
                    )
                }.startCoroutineUninterceptedOrReturn(this)
                if (value === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // value is a ByteArray on every path that reaches this call.
            owner.components.addonEvents.onUpdateWebExtensionIcon(
                    sequence,
                    extensionId,
                    actionType,
                    value as ByteArray,
                    GeckoTabsApiImplCallback(3) as (Result<Unit>) -> Unit
            )
        } catch (e: Exception) {
            // The message uses the lower-cased enum name of the action type, followed by the
            // extension id.
            Log.log(
                    Log.Priority.ERROR,
                    message = "GeckoTabsApi: Failed to load ${
                        actionType.name.lowercase()
                    } action icon for $extensionId",
                    throwable = e,
                    tag = "Addon"
            )
        }
        return Unit
    }
}
