/*
 * Does the argument-free deletions and the session tab id lookup for one channel call, then sends
 * exactly one reply. invoke picks the work by classId and wraps a success in a one-item list: null
 * for deletions, the looked-up ids for id 1. Any thrown Throwable becomes a three-item error list
 * instead, so every call gets an answer.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log

import eu.pelnotra.flutter_mozilla_components.api.Features
import io.flutter.plugin.common.BasicMessageChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteBrowsingDataControllerReplyTask(
    private val features: Features,
    private val reply: BasicMessageChannel.Reply<Any?>,
    private val classId: Byte
) : suspend () -> Unit {
  override suspend fun invoke(): Unit {
    val wrapped = try {
      when(classId) {
        0.toByte() -> {
          features.deleteTabs()
          listOf(null)
        }
        1.toByte() -> {
          val components = features.getComponents()
          val core = components.core
          // The lookup runs on the IO dispatcher, off the main thread that the handler launched
          // this task on.
          val result = withContext(
              Dispatchers.IO,
              SessionTabIds(core)
                  as suspend CoroutineScope.() -> Any?
          )
          listOf(result)
        }
        2.toByte() -> {
          val components = features.getComponents()
          val core = components.core
          withContext(
              Dispatchers.Main,
              DeleteBrowsingHistory(core) as suspend CoroutineScope.() -> Any?
          )
          listOf(null)
        }
        3.toByte() -> {
          withContext(
              Dispatchers.Main,
              DeleteCookiesAndSiteData(features)
                  as suspend CoroutineScope.() -> Any?
          )
          listOf(null)
        }
        4.toByte() -> {
          withContext(
              Dispatchers.Main,
              DeleteCachedFiles(features)
                  as suspend CoroutineScope.() -> Any?
          )
          listOf(null)
        }
        5.toByte() -> {
          features.deleteSitePermissions()
          listOf(null)
        }
        else -> {
          // Reached for task id 6 and for any other id not matched above.
          features.deleteDownloads()
          listOf(null)
        }
      }
    } catch (exception: Throwable) {
      // A FlutterError keeps its own code, message and details; any other exception is described
      // by its class name, its text, and its cause with the stack trace.
      if (exception is FlutterError) {
        listOf<Any?>(exception.code, exception.message, exception.details)
      } else {
        listOf<Any?>(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
      }
    }
    reply.reply(wrapped)
  }
}
