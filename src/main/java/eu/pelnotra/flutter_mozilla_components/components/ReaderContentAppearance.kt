package eu.pelnotra.flutter_mozilla_components.components

import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.feature.ReaderViewAppearanceFeature
import org.json.JSONObject

private var sentPureBlack: Boolean? = null

/**
 * Sends the reader view pages the pure black setting when it has changed since it was last sent:
 * each reader-active tab whose content port is connected gets it.
 */
fun updateReaderContentAppearance() {
    val pureBlack = ReaderViewAppearanceFeature.pureBlack
    if (pureBlack == sentPureBlack) return
    sentPureBlack = pureBlack
    val controller = ReaderViewAppearanceFeature.extensionController
    for (tab in GlobalComponents._components?.core?.store?.state?.tabs.orEmpty()) {
        val session = tab.engineState.engineSession
        if (tab.readerState.active && session != null && controller.portConnected("pelnotraReaderviewActive", session)) {
            controller.sendContentMessage(JSONObject().put("amoled", pureBlack), session, "pelnotraReaderviewActive")
        }
    }
}
