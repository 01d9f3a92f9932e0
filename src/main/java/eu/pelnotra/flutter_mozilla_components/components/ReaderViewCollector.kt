/*
 * Handles reader view state coming from flows. The active instance connects the reader view
 * extension to a tab's engine session when reader mode is on and sends it the current pure black
 * setting. The visibility instance forwards whether the appearance button should show, with a new
 * event number. ReaderViewRegistration collects flows into these two shared companion instances.
 */
package eu.pelnotra.flutter_mozilla_components.components

import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.ext.EventSequence.counter
import eu.pelnotra.flutter_mozilla_components.feature.ReaderViewAppearanceFeature
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.TabSessionState
import org.json.JSONObject

/**
 * Kind 0 expects tab states; any other kind expects Booleans.
 */
class ReaderViewCollector(val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                value as TabSessionState
                // Tabs with reader mode off, or with no engine session, are ignored.
                if (value.readerState.active) {
                    value.engineState.engineSession?.let { session ->
                        ReaderViewAppearanceFeature.extensionController.registerContentMessageHandler(
                            "pelnotraReaderviewActive",
                            session,
                            ReaderViewAppearanceFeature.messageHandler
                        )

                        // The setting is sent only when a port is connected for this session.
                        // Otherwise nothing is sent for this emission.
                        val port = ReaderViewAppearanceFeature.extensionController.portConnected(
                            "pelnotraReaderviewActive",
                            session
                        )
                        if (port) {
                            // The pureBlack value is read at send time and sent under the key
                            // amoled.
                            val msg = JSONObject()
                                .put("amoled", ReaderViewAppearanceFeature.pureBlack)
                            ReaderViewAppearanceFeature.extensionController.sendContentMessage(
                                msg,
                                session,
                                "pelnotraReaderviewActive"
                            )
                        }
                    }
                }
            }

            else -> {
                value as Boolean
                // If _components is null, the call is skipped without error. A wrong value type
                // still throws at the cast above.
                GlobalComponents._components?.readerViewController?.appearanceButtonVisibility(
                    counter.incrementAndGet(),
                    value
                ) { }
            }
        }
    }

    companion object {
        val active = ReaderViewCollector(0)
        val visibility = ReaderViewCollector(1)
    }
}
