/*
 * Answers a Flutter method-channel call about one tree document: kind 0 reports whether it exists,
 * and any other kind deletes it through DocumentsContract using the file's context resolver and
 * URI. Both paths reply with a Boolean via result.success.
 */
package com.eldara.saf_util

import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import io.flutter.plugin.common.MethodChannel

class DocumentTask(private val result: MethodChannel.Result,private val file: DocumentFile,private val kind:Byte) {
    suspend fun run(){
        when(kind){
            0.toByte()->{
                val value = file.exists()
                result.success(value)
            }
            else->{
                val value = try {
                    when (file) {
                        is DocumentFile -> DocumentsContract.deleteDocument(
                            file.mContext.contentResolver,
                            file.mUri
                        )
                        else -> DocumentsContract.deleteDocument(
                            file.mContext.contentResolver,
                            file.mUri
                        )
                    }
                } catch (e: Exception) {
                    // An exception thrown by the delete becomes false, so the caller gets a failed
                    // delete instead of an error reply.
                    false
                }
                result.success(value)
            }
        }
    }
}
