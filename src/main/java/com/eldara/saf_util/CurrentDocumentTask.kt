/*
 * Replies to a Flutter call with the map form of the TreeDocumentFile held in the shared
 * ObjectRef. It reads element when run executes, not when the task is built.
 */
package com.eldara.saf_util

import androidx.documentfile.provider.DocumentFile
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

class CurrentDocumentTask(private val result: MethodChannel.Result, private val plugin: SafUtilPlugin, private val curDocument:Ref.ObjectRef<DocumentFile>, private val kind: Byte) {
    suspend fun run() {
        when(kind){
            0.toByte()->{
                result.success(SafUtilPlugin.documentFileToMap(curDocument.element))
            }
            else->{
                // Any kind other than 0 sends the same reply as kind 0.
                result.success(SafUtilPlugin.documentFileToMap(curDocument.element))
            }
        }
    }
}
