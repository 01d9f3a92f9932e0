package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoAddonEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoHistoryEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoStateEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewController
import io.flutter.plugin.common.BinaryMessenger
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine

/** The browser's parts: the engine and store, and the Flutter APIs that send to Dart. */
class Components(val context: Context, val binaryMessenger: BinaryMessenger) {
    val core = Core(context)
    val flutterEvents = GeckoStateEvents(binaryMessenger)
    val historyEvents = GeckoHistoryEvents(binaryMessenger)
    val addonEvents = GeckoAddonEvents(binaryMessenger)
    val readerViewController = ReaderViewController(binaryMessenger)
}

/** The engine and the store of the browser state, made on first use. */
class Core(private val context: Context) {
    val engine: Engine by lazy { GeckoEngine(context) }

    val store: BrowserStore by lazy { BrowserStore(middleware = EngineMiddleware.create(engine)) }
}
