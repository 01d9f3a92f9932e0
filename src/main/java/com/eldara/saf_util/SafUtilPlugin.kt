/*
 * The storage-access plugin: Dart's calls about documents in a tree that the user granted. Each
 * call does its storage work on an IO coroutine, then runs its task, which replies, on the main
 * thread. Calls (arguments in a map): exists and delete {uri}, child and mkdirp {uri, names}
 * (the document reached from the tree uri through the names, mkdirp making missing folders;
 * null when child finds none), openFd {uri, mode} (a file descriptor number).
 */
package com.eldara.saf_util

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SafUtilPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "saf_util").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        scope.launch {
            val task: suspend () -> Any? = try {
                task(call, result)
            } catch (e: Exception) {
                { result.error("saf_util", e.toString(), null) }
            }
            withContext(Dispatchers.Main) { task() }
        }
    }

    /** Does the call's storage work and returns the task that replies. */
    private fun task(call: MethodCall, result: MethodChannel.Result): suspend () -> Any? {
        val uri by lazy { Uri.parse(call.argument<String>("uri")) }
        return when (call.method) {
            "exists" -> DocumentTask(result, DocumentFile.fromTreeUri(context, uri)!!, 0)::run
            "delete" -> DocumentTask(result, DocumentFile.fromTreeUri(context, uri)!!, 1)::run
            "child", "mkdirp" -> {
                val curDocument = Ref.ObjectRef<DocumentFile>()
                curDocument.element = DocumentFile.fromTreeUri(context, uri)!!
                for (name in call.argument<List<String>>("names")!!) {
                    curDocument.element = curDocument.element.findFile(name)
                        ?: (if (call.method == "mkdirp") curDocument.element.createDirectory(name) else null)
                        ?: return { result.success(null) }
                }
                CurrentDocumentTask(result, this, curDocument, if (call.method == "child") 0 else 1)::run
            }
            "openFd" -> {
                val fd = context.contentResolver.openFileDescriptor(uri, call.argument<String>("mode") ?: "r")!!
                FdTask(result, fd.detachFd(), 0)::run
            }
            else -> { { result.notImplemented() } }
        }
    }

    companion object {
        /** The application context that the plugin makes its document files with. */
        lateinit var context: Context

        fun documentFileToMap(file: DocumentFile): Map<String, Any?> = mapOf(
            "uri" to file.uri.toString(),
            "name" to file.name,
            "isDir" to file.isDirectory,
            "length" to file.length(),
            "lastModified" to file.lastModified(),
        )
    }
}

// androidx keeps TreeDocumentFile, its context and its uri private: the tasks read them here.
internal val DocumentFile.mContext: Context get() = SafUtilPlugin.context
internal val DocumentFile.mUri: Uri get() = uri
