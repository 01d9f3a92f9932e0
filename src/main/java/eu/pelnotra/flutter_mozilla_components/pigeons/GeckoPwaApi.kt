/*
 * Exposes three native operations to Dart over Flutter message channels: installing a web app,
 * listing installed web apps and installing a basic shortcut, each forwarded to GeckoPwaApiImpl.
 * Each handler unpacks a positional argument list and runs the call in a coroutine on the main
 * dispatcher. It replies with a one-element list holding the result, or with the three-element
 * list built by toPigeonError when the call throws.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log
import eu.pelnotra.flutter_mozilla_components.api.GeckoPwaApiImpl
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Packs a failure into the reply layout the Dart side expects: code, message, details.
internal fun Throwable.toPigeonError(): List<Any?> {
  return if (this is FlutterError) {
    listOf(code, message, details)
  } else {
    // Non-Flutter failures use the class's simple name as the code and toString as the message,
    // with the cause and the full stack trace as details.
    listOf(javaClass.simpleName, toString(), "Cause: $cause, Stacktrace: ${Log.getStackTraceString(this)}")
  }
}

class GeckoPwaApi {
  companion object {
    /**
     * Created on first use and shared by all three channels, so both sides must encode values the
     * same way.
     */
    val codec: MessageCodec<Any?> by lazy { GeckoPigeonCodec() }

    @Suppress("LocalVariableName", "UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: GeckoPwaApiImpl, messageChannelSuffix: String = "") {
      run {
        // A suffix of "beta" gives channel names ending in ".beta", while an empty suffix keeps
        // the base name, so several API instances can coexist on one messenger.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoPwaApi.installWebApp$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // Arguments arrive in the order tabId, profileUuid, contextId and override name, but the
          // override name is passed second to installWebApp.
          val tabIdArg = args[0] as String?
          val tabProfileUuidArg = args[1] as String
          val tabContextIdArg = args[2] as String?
          val overrideAppNameArg = args[3] as String?
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              api.logger.debug("installWebApp called for tabId: $tabIdArg, profileUuid: $tabProfileUuidArg, contextId: $tabContextIdArg")
              // The install work runs on Dispatchers.Default so it does not block the main thread,
              // and only the reply returns to main.
              listOf(withContext(Dispatchers.Default) {
                api.installWebApp(tabIdArg, overrideAppNameArg, tabProfileUuidArg, tabContextIdArg)
              })
            } catch (exception: Throwable) {
              exception.toPigeonError()
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoPwaApi.getInstalledWebApps$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // This call takes no arguments and runs directly on the main dispatcher, without
              // switching context.
              listOf(api.getInstalledWebApps())
            } catch (exception: Throwable) {
              exception.toPigeonError()
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoPwaApi.installBasicShortcut$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          val tabIdArg = args[0] as String?
          val tabProfileUuidArg = args[1] as String
          val tabContextIdArg = args[2] as String?
          val overrideAppNameArg = args[3] as String?
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              api.logger.debug("installBasicShortcut called for tabId: $tabIdArg, profileUuid: $tabProfileUuidArg")
              // This follows the same pattern as installWebApp, moving the shortcut install off
              // the main thread and wrapping its result in a single-element list.
              listOf(withContext(Dispatchers.Default) {
                api.installBasicShortcut(tabIdArg, overrideAppNameArg, tabProfileUuidArg, tabContextIdArg)
              })
            } catch (exception: Throwable) {
              exception.toPigeonError()
            }
            reply.reply(wrapped)
          }
        }
      }
    }
  }
}
