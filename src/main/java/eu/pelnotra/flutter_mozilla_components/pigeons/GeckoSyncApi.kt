/*
 * Exposes Firefox Sync operations to Dart over Flutter platform channels, following the Pigeon
 * host-API pattern. The interface declares the operations as suspend functions, and the
 * companion's setUp registers one BasicMessageChannel per operation on the given messenger. Each
 * handler reads positional arguments from the incoming list and calls the implementation inside a
 * coroutine on Dispatchers.Main. It then replies with either a one-element success list or a
 * three-element error list built by wrapError. All channels share the single lazily built codec,
 * which must encode and decode the argument and result types used here.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pigeon `@HostApi` for Firefox Sync: account, engines, synced tabs and linked devices.
 * Each call is dispatched on the main dispatcher and answered through the channel reply.
 */
interface GeckoSyncApi {
  /**
   * The returned SyncAccountInfo is sent to Dart as the only element of the reply list.
   */
  suspend fun getAccountInfo(): SyncAccountInfo
  suspend fun beginAuthentication()
  /**
   * The URL arrives as the first positional argument of the message, cast to String.
   */
  suspend fun beginPairingAuthentication(pairingUrl: String)
  suspend fun logout()
  suspend fun syncNow()
  /**
   * Arrives as args[0] and args[1], in parameter order; args[0] must already have been decoded by
   * the codec into a SyncEngineValue.
   */
  suspend fun setEngineEnabled(value: SyncEngineValue, enabled: Boolean)
  /** Fetches tabs that have been synced from other devices. */
  suspend fun getSyncedTabs(): List<SyncDeviceTabs>
  /** Fetches the list of linked devices. */
  suspend fun getDevices(): List<SyncDevice>
  /** Sends a tab to the given device. */
  suspend fun sendTabToDevice(targetDeviceId: String, tabTitle: String, tabUrl: String, isPrivate: Boolean): Boolean
  /** Re-fetches the device list. */
  suspend fun refreshDevices()
  /** Checks for incoming tab requests from other linked devices. */
  suspend fun pollDeviceCommands()
  /** Reads and clears incoming tabs received since the last poll. */
  suspend fun drainIncomingTabs(): List<SyncIncomingTab>?
  /** Returns the name of this device, or null. */
  suspend fun getDeviceName(): String?
  /** Sets the name of this device. */
  suspend fun setDeviceName(name: String): Boolean

  /**
   * Holds the codec and the registration logic shared by every channel of this API.
   */
  companion object {
    /** The codec used by GeckoSyncApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Built on first access and then reused by every channel that setUp creates.
      GeckoSyncPigeonCodec()
    }

    /** Maps a thrown error to the reply list expected by the Dart side. */
    private fun wrapError(exception: Throwable): List<Any?> {
      // A FlutterError passes its own code, message and details through unchanged, so Dart
      // receives exactly the code the implementation chose.
      return if (exception is FlutterError) {
        listOf(exception.code, exception.message, exception.details)
      } else {
        // Any other throwable becomes [simple class name, toString, cause plus stack trace]; for
        // example IllegalStateException("x") with no cause yields a code of
        // "IllegalStateException", a message of "java.lang.IllegalStateException: x" and details
        // starting with "Cause: null, Stacktrace:".
        listOf(
          exception.javaClass.simpleName,
          exception.toString(),
          "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
      }
    }

    /** Registers a message handler for every API method on the given messenger. */
    fun setUp(binaryMessenger: BinaryMessenger, api: GeckoSyncApi, messageChannelSuffix: String = "") {
      // For the suffix "tab1" this is ".tab1", giving names ending "getAccountInfo.tab1"; an empty
      // suffix leaves the names ending at the method name, so several instances can share one
      // messenger under different suffixes.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Each run block scopes its own channel val, so the same name is reused for every method.
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.getAccountInfo$separatedMessageChannelSuffix", codec)
        // The message is ignored because getAccountInfo takes no arguments.
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            // A success reply always has one element and an error reply has three, which is how
            // the two cases differ on the Dart side.
            val wrapped: List<Any?> = try {
              listOf(api.getAccountInfo())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            // The reply is sent only after the suspend call has returned or thrown, so the Dart
            // call completes at that point.
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.beginAuthentication$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              api.beginAuthentication()
              // Methods returning Unit reply with a single null element.
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.beginPairingAuthentication$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // The arguments are cast before the coroutine starts and outside the try, so only
          // exceptions thrown by the api call itself are turned into error replies.
          val pairingUrlArg = args[0] as String
          // Each message gets its own CoroutineScope, and the api call runs on the main-thread
          // dispatcher.
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              api.beginPairingAuthentication(pairingUrlArg)
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.logout$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // Same shape as the other Unit methods: [null] on success or the wrapError list.
              api.logout()
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.syncNow$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // The reply waits until syncNow returns, so Dart observes its completion.
              api.syncNow()
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.setEngineEnabled$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          val valueArg = args[0] as SyncEngineValue
          // The positional order must match the order in which the Dart side builds its argument
          // list.
          val enabledArg = args[1] as Boolean
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              api.setEngineEnabled(valueArg, enabledArg)
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.getSyncedTabs$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // An empty list is still a success reply, sent as a single element.
              listOf(api.getSyncedTabs())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.getDevices$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // The device list is sent whole as the reply's only element.
              listOf(api.getDevices())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.sendTabToDevice$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          val targetDeviceIdArg = args[0] as String
          val tabTitleArg = args[1] as String
          val tabUrlArg = args[2] as String
          // The four arguments are read by position and in the same order as the sendTabToDevice
          // parameters.
          val isPrivateArg = args[3] as Boolean
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // The Boolean result is forwarded unchanged as the reply's only element.
              listOf(api.sendTabToDevice(targetDeviceIdArg, tabTitleArg, tabUrlArg, isPrivateArg))
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.refreshDevices$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // Returns nothing, so a successful reply carries just [null].
              api.refreshDevices()
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.pollDeviceCommands$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // Completion is reported only after the suspend call has returned.
              api.pollDeviceCommands()
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.drainIncomingTabs$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // A null result is sent as [null], the same shape a Unit method sends on success.
              listOf(api.drainIncomingTabs())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.getDeviceName$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { _, reply ->
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // A missing device name also arrives as [null].
              listOf(api.getDeviceName())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSyncApi.setDeviceName$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // The new name is the only argument and is read from args[0].
          val nameArg = args[0] as String
          CoroutineScope(Dispatchers.Main).launch {
            val wrapped: List<Any?> = try {
              // The Boolean from setDeviceName is returned to Dart as the single reply element.
              listOf(api.setDeviceName(nameArg))
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        }
      }
    }
  }
}
