package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.ReaderViewEventsImpl
import io.flutter.plugin.common.BinaryMessenger

/** The reader view's Flutter API; it holds the reader view events that the integration listens to. */
class ReaderViewController(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
  private val events = ReaderViewEventsImpl()

  fun readerViewEvents(): ReaderViewEventsImpl = events
}
