/*
 * Sends browser state events to Dart over Pigeon channels. channelName builds each channel's name,
 * and sendToDart sends the arguments with GeckoStateEvents' codec and turns Dart's reply into a
 * Result. The event classes only choose the API name, the method and the argument list, and each
 * event's first argument is its sequence number. The history events class keeps its own lazy
 * codec, built apart from the state events' one.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The channel name of a Flutter API method, with the suffix after a dot when there is one. */
internal fun channelName(api: String, method: String, suffix: String) =
  "dev.flutter.pigeon.flutter_mozilla_components.$api.$method" + (if (suffix.isNotEmpty()) ".$suffix" else "")

/**
 * Sends one call to Dart and hands Dart's reply to the callback: success, Dart's error, or a
 * channel error when nothing answered.
 */
internal fun sendToDart(
  binaryMessenger: BinaryMessenger,
  channelName: String,
  args: List<Any?>,
  callback: (Result<Unit>) -> Unit,
) {
  // Every sender in this file, the add-on events included, encodes with GeckoStateEvents' codec.
  BasicMessageChannel<Any?>(binaryMessenger, channelName, GeckoStateEvents.codec).send(args) {
    // A reply that is not a list, such as the null given when no Dart handler answers, becomes the
    // channel error below.
    if (it is List<*>) {
      // A list of more than one item is Dart's error as code, message and details; an empty or
      // one-item list means success, and its item is not read.
      if (it.size > 1) {
        callback(Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2] as String?)))
      } else {
        callback(Result.success(Unit))
      }
    } else {
      callback(Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
    }
  }
}

/** Browser state changes sent to Dart, each with its event sequence number. */
class GeckoStateEvents(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
  /**
   * Built on first use and shared by every GeckoStateEvents instance.
   */
  companion object {
    val codec: MessageCodec<Any?> by lazy { GeckoPigeonCodec() }
  }

  /**
   * Example: onIconChange with an empty suffix goes to
   * dev.flutter.pigeon.flutter_mozilla_components.GeckoStateEvents.onIconChange; a suffix s
   * appends .s.
   */
  private fun send(method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) =
    sendToDart(binaryMessenger, channelName("GeckoStateEvents", method, messageChannelSuffix), args, callback)

  /**
   * Each event puts the sequence number first, then its own arguments in the order of its
   * parameters.
   */
  fun onSelectedTabChange(sequenceArg: Long, tabIdArg: String?, callback: (Result<Unit>) -> Unit) =
    send("onSelectedTabChange", listOf(sequenceArg, tabIdArg), callback)

  fun onTranslationEngineStateChange(sequenceArg: Long, stateArg: TranslationEngineStateData, callback: (Result<Unit>) -> Unit) =
    send("onTranslationEngineStateChange", listOf(sequenceArg, stateArg), callback)

  fun onTabTranslationStateChange(sequenceArg: Long, stateArg: TabTranslationStateData, callback: (Result<Unit>) -> Unit) =
    send("onTabTranslationStateChange", listOf(sequenceArg, stateArg), callback)

  fun onManifestUpdate(sequenceArg: Long, tabIdArg: String, manifestArg: PwaManifest?, callback: (Result<Unit>) -> Unit) =
    send("onManifestUpdate", listOf(sequenceArg, tabIdArg, manifestArg), callback)

  fun onRestoreCompleteChange(sequenceArg: Long, restoreCompleteArg: Boolean, callback: (Result<Unit>) -> Unit) =
    send("onRestoreCompleteChange", listOf(sequenceArg, restoreCompleteArg), callback)

  /**
   * A null byte array is sent as null, as is a null manifest or tab id in the other events.
   */
  fun onIconChange(sequenceArg: Long, tabIdArg: String, bytesArg: ByteArray?, callback: (Result<Unit>) -> Unit) =
    send("onIconChange", listOf(sequenceArg, tabIdArg, bytesArg), callback)

  fun onThumbnailChange(sequenceArg: Long, tabIdArg: String, bytesArg: ByteArray?, callback: (Result<Unit>) -> Unit) =
    send("onThumbnailChange", listOf(sequenceArg, tabIdArg, bytesArg), callback)

  fun onSecurityInfoStateChange(sequenceArg: Long, tabIdArg: String, stateArg: SecurityInfoState, callback: (Result<Unit>) -> Unit) =
    send("onSecurityInfoStateChange", listOf(sequenceArg, tabIdArg, stateArg), callback)

  fun onReaderableStateChange(sequenceArg: Long, tabIdArg: String, stateArg: ReaderableState, callback: (Result<Unit>) -> Unit) =
    send("onReaderableStateChange", listOf(sequenceArg, tabIdArg, stateArg), callback)

  fun onHistoryStateChange(sequenceArg: Long, tabIdArg: String, stateArg: HistoryState, callback: (Result<Unit>) -> Unit) =
    send("onHistoryStateChange", listOf(sequenceArg, tabIdArg, stateArg), callback)

  fun onFindResults(sequenceArg: Long, tabIdArg: String, resultsArg: List<FindResultState>, callback: (Result<Unit>) -> Unit) =
    send("onFindResults", listOf(sequenceArg, tabIdArg, resultsArg), callback)
}

/** History events sent to Dart; the visit is sent on its channel by the tabs API's visit lambda. */
class GeckoHistoryEvents(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
  companion object {
    /**
     * A separate lazy instance from GeckoStateEvents.codec; each companion builds its own on first
     * use.
     */
    val codec: MessageCodec<Any?> by lazy { GeckoPigeonCodec() }
  }
}

/** Add-on events sent to Dart. */
class GeckoAddonEvents(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
  /**
   * Names its channel with this class's suffix, but sends through sendToDart and so with
   * GeckoStateEvents' codec.
   */
  fun onUpdateWebExtensionIcon(
    sequenceArg: Long,
    extensionIdArg: String,
    actionTypeArg: WebExtensionActionType,
    iconArg: ByteArray,
    callback: (Result<Unit>) -> Unit,
  ) = sendToDart(
    binaryMessenger,
    channelName("GeckoAddonEvents", "onUpdateWebExtensionIcon", messageChannelSuffix),
    listOf(sequenceArg, extensionIdArg, actionTypeArg, iconArg),
    callback,
  )
}
