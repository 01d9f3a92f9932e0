package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.ReaderViewEventsImpl
import io.flutter.plugin.common.BinaryMessenger

/**
 * The reader view's Flutter API: tells Dart whether to show the reader view appearance button. It
 * holds the reader view events that Dart sends, which the reader view integration listens to.
 */
class ReaderViewController(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
  private val events = ReaderViewEventsImpl()

  fun readerViewEvents(): ReaderViewEventsImpl = events

  fun appearanceButtonVisibility(sequenceArg: Long, visibleArg: Boolean, callback: (Result<Unit>) -> Unit) =
    sendToDart(binaryMessenger, channelName("ReaderViewController", "appearanceButtonVisibility", messageChannelSuffix), listOf(sequenceArg, visibleArg), callback)
}

/** The reader view calls that Dart makes: reader view on or off, and the appearance button's tap. */
interface ReaderViewEvents {
  fun onToggleReaderView(enable: Boolean)

  fun onAppearanceButtonTap()

  companion object {
    /** Answers each method's channel with api, or stops answering when api is null. */
    fun setUp(binaryMessenger: BinaryMessenger, api: ReaderViewEvents?, messageChannelSuffix: String = "") =
      setUpHostApi(binaryMessenger, "ReaderViewEvents", messageChannelSuffix, GeckoStateEvents.codec, api != null, mapOf(
        "onToggleReaderView" to { args -> api!!.onToggleReaderView(args[0] as Boolean) },
        "onAppearanceButtonTap" to { _ -> api!!.onAppearanceButtonTap() },
      ))
  }
}
