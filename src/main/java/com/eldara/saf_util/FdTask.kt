/*
 * Runs one of several actions on an untyped target chosen by kind, and each branch casts result to
 * the type it expects, so a mismatch throws ClassCastException. Kind 0 replies to a Flutter call
 * with fdInt. Kind 1 moves a lazy list to index fdInt at offset 0. The other kinds decode a base64
 * icon with fdInt passed as both arguments.
 */
package com.eldara.saf_util

import androidx.compose.foundation.lazy.LazyListState
import io.flutter.plugin.common.MethodChannel
import mozilla.components.concept.identitycredential.Account
import mozilla.components.concept.identitycredential.Provider
import mozilla.components.support.ktx.kotlin.base64ToBitmap

class FdTask(private val result:Any,private val fdInt:Int,private val kind: Byte) {
    suspend fun run() = when(kind){
        0.toByte() -> {
            (result as MethodChannel.Result).success(fdInt)
        }
        1.toByte()->{
            val state = result as LazyListState
            val scrollPosition = state.scrollPosition
            // Only drop running item animations when the target position actually changes
            if (scrollPosition.index.intValue != fdInt
                || scrollPosition.scrollOffset.intValue != 0) {
                // Animations are dropped only when the stored index or offset differs, so asking
                // again for the current position at offset 0 leaves them running.
                val itemAnimator = state.itemAnimator
                itemAnimator.releaseAnimations()
                itemAnimator.owner = null
            }
            scrollPosition.update(fdInt, 0)
            scrollPosition.lastKnownFirstItemKey = null
            state.remeasurement?.forceRemeasure()
            Unit
        }
        // When icon is null, the safe call returns null instead of throwing.
        2.toByte() -> (result as Account).icon?.base64ToBitmap(fdInt, fdInt)
        3.toByte() -> (result as String?)?.base64ToBitmap(fdInt, fdInt)
        else -> (result as Provider).icon?.base64ToBitmap(fdInt,fdInt)
    }
}
