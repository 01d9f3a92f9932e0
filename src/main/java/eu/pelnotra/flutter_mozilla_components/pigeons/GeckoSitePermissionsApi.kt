/*
 * Connects three Dart calls for site permissions (get, set and delete) to a Features object over
 * Flutter basic message channels. setUp registers one handler per channel name. If a suffix is
 * given, it is appended after a dot, so several instances can use separate channels. Each handler
 * reads its arguments by position from the incoming list. It then runs the Features call in a new
 * coroutine on the main dispatcher. When that coroutine finishes, it replies with either a
 * one-element result list or the three-element error list from wrapError.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log
import eu.pelnotra.flutter_mozilla_components.api.Features
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Wraps an exception into the list layout the Dart side expects for errors. */
private fun wrapError(exception: Throwable): List<Any?> {
  // A FlutterError keeps its own code, message and details; any other throwable becomes its class
  // name, its toString and a cause-plus-stacktrace string, so the error list always has three
  // entries.
  return if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
  }
}

class GeckoSitePermissionsApi {
  companion object {
    /**
     * Built on first access and shared by all three channels, so the encoding of SitePermissions
     * is the same for every call.
     */
    val codec: MessageCodec<Any?> by lazy {
      GeckoSitePermissionsApiCodec()
    }
    /** Sets up an instance of `GeckoSitePermissionsApi` to handle messages from the Dart side of the application. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: Features, messageChannelSuffix: String = "") {
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSitePermissionsApi.getSitePermissions$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // Arguments are positional: index 0 is the origin, and index 1 is the private-browsing
          // flag.
          val originArg = args[0] as String
          val isPrivateArg = args[1] as Boolean
          // The handler returns at once, and the Dart future stays pending until the coroutine
          // calls reply.
          CoroutineScope(Dispatchers.Main).launch {
            var wrapped: List<Any?>
            try {
              // The return value goes in slot 0 of a one-element list, which is where the Dart
              // side reads a success result.
              wrapped = listOf<Any?>(api.getSitePermissions(originArg, isPrivateArg))
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSitePermissionsApi.setSitePermissions$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // This cast expects the codec to have already decoded this argument into a
          // SitePermissions object.
          val sitePermissionsArg = args[0] as SitePermissions
          val isPrivateArg = args[1] as Boolean
          CoroutineScope(Dispatchers.Main).launch {
            var wrapped: List<Any?>
            try {
              api.setSitePermissions(sitePermissionsArg, isPrivateArg)
              // A call with no result is answered with a list holding a single null.
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSitePermissionsApi.deleteSitePermissions$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          val originArg = args[0] as String
          val isPrivateArg = args[1] as Boolean
          CoroutineScope(Dispatchers.Main).launch {
            var wrapped: List<Any?>
            try {
              api.deleteSitePermissions(originArg, isPrivateArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
    }
  }
}
