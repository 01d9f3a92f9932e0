// Stand-in for mozilla android-components feature-readerview (no registry serves it): reader view
// for the selected tab. The reader view script in each page of it is asked whether the page is
// readerable (the engine stand-in answers); showing or hiding reader view marks the tab's reader
// state and tells the script; the appearance controls bar is shown and hidden; back leaves the
// controls, then reader view.
package mozilla.components.feature.readerview

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.ReaderAction
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.webextension.MessageHandler
import mozilla.components.concept.engine.webextension.Port
import mozilla.components.feature.readerview.view.ReaderViewControlsBar
import mozilla.components.lib.state.ext.flow
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.webextensions.WebExtensionController
import org.json.JSONObject

/**
 * The context and engine are not used; the library's feature installs its reader view web
 * extension into the engine when it starts, while this stub only registers a handler for the
 * content port.
 */
class ReaderViewFeature(
    context: Context,
    engine: Engine,
    private val store: BrowserStore,
    private val controlsView: ReaderViewControlsBar,
) : LifecycleAwareFeature, UserInteractionHandler {
    private val controller = WebExtensionController()
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = MainScope().apply {
            launch {
                store.flow().mapNotNull { it.selectedTab }
                    .distinctUntilChangedBy { it.id to it.engineState.engineSession }
                    .collect { tab ->
                        val session = tab.engineState.engineSession ?: return@collect
                        controller.registerContentMessageHandler(PORT, session, object : MessageHandler {
                            override fun onPortConnected(port: Port) =
                                port.postMessage(JSONObject().put("action", "checkReaderState"))

                            override fun onPortMessage(message: Any, port: Port) = store.dispatch(
                                ReaderAction.UpdateReaderableAction(tab.id, (message as JSONObject).getBoolean("readerable")),
                            )
                        })
                    }
            }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    fun showReaderView() = setActive(true)

    fun hideReaderView() = setActive(false)

    private fun setActive(active: Boolean) {
        val tab = store.state.selectedTab ?: return
        store.dispatch(ReaderAction.UpdateReaderActiveAction(tab.id, active))
        tab.engineState.engineSession?.let {
            // The library's show message also carries the appearance settings (font, size, colour
            // scheme); this one carries only the action.
            controller.sendContentMessage(JSONObject().put("action", if (active) "show" else "hide"), it, PORT)
        }
    }

    /**
     * Only the visibility changes here; the library's bar also fills its controls with the current
     * appearance settings.
     */
    fun showControls() {
        controlsView.visibility = View.VISIBLE
    }

    fun hideControls() {
        controlsView.visibility = View.GONE
    }

    override fun onBackPressed(): Boolean {
        if (store.state.selectedTab?.readerState?.active != true) return false
        if (controlsView.visibility == View.VISIBLE) hideControls() else hideReaderView()
        return true
    }

    private companion object {
        const val PORT = "mozacReaderview"
    }
}
