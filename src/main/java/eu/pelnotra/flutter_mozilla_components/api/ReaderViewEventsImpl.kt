package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewEvents
import java.util.concurrent.CopyOnWriteArraySet

/** The reader view events from Dart, handed to each listener that the reader view integration adds. */
class ReaderViewEventsImpl : ReaderViewEvents {
    @JvmField
    val listeners: MutableSet<ReaderViewEvents> = CopyOnWriteArraySet()

    override fun onToggleReaderView(enable: Boolean) = listeners.forEach { it.onToggleReaderView(enable) }

    override fun onAppearanceButtonTap() = listeners.forEach { it.onAppearanceButtonTap() }
}
