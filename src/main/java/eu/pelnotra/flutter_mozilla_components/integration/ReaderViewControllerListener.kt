package eu.pelnotra.flutter_mozilla_components.integration

import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewController
import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewEvents

/**
 * The integration's listener of the reader view events that Dart sends through the controller:
 * reader view on or off, and the appearance controls, padded clear of the toolbar before they show.
 */
class ReaderViewControllerListener(
    private val integration: ReaderViewIntegration,
    val controller: ReaderViewController,
) : ReaderViewEvents {
    override fun onToggleReaderView(enable: Boolean) =
        if (enable) integration.feature.showReaderView() else integration.feature.hideReaderView()

    override fun onAppearanceButtonTap() {
        integration.applyControlsBarBottomInset(false)
        integration.feature.showControls()
    }
}
