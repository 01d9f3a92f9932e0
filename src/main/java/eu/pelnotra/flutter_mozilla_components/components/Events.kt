/*
 * Bundles the event channel to Dart with the reader view events, which are fetched from global
 * components on first use.
 */
package eu.pelnotra.flutter_mozilla_components.components

import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoStateEvents

class Events(
    val flutterEvents: GeckoStateEvents,
) {
    val readerViewEvents by lazy { GlobalComponents.requireComponents.readerViewController.readerViewEvents() }
}
