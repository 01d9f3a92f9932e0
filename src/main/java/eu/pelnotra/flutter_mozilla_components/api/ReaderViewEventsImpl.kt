package eu.pelnotra.flutter_mozilla_components.api

import java.util.concurrent.CopyOnWriteArraySet

/** The reader view events from Dart, handed to each listener that the reader view integration adds. */
class ReaderViewEventsImpl {
    val listeners: MutableSet<Any> = CopyOnWriteArraySet()
}
