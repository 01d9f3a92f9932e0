package eu.pelnotra.flutter_mozilla_components

import io.flutter.embedding.engine.plugins.FlutterPlugin
import mozilla.components.browser.state.action.RestoreCompleteAction

/** The browser plugin: builds the components for its engine. */
class FlutterMozillaComponentsPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val components = GlobalComponents.ensureComponents(binding.applicationContext, binding.binaryMessenger)
        // No tabs are kept from an earlier run, so restoring is complete at once.
        components.core.store.dispatch(RestoreCompleteAction)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
