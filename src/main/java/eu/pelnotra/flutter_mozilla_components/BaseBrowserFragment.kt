/*
 * Shows the browser in a fragment. When the view is made, the subclass's engine view goes beneath
 * the layout's own children, the reader view integration is wired to the components' store and
 * controller, and a back handler is registered before the subclass finishes its setup. Between
 * onStart and onStop, a main-thread coroutine renders whichever engine session the store's
 * selected tab holds, and the reader view feature runs. The engine view is released with the view,
 * so a new view builds a new engine view.
 */
package eu.pelnotra.flutter_mozilla_components

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import eu.pelnotra.flutter_mozilla_components.integration.ReaderViewIntegration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mozilla.components.browser.engine.gecko.GeckoEngineView
import mozilla.components.browser.state.selector.selectedTab

import mozilla.components.lib.state.ext.flow
import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * The browser view: the engine view that the subclass makes (createEngine), showing the selected
 * tab's session, over the reader view controls bar. Once the engine view is in place the subclass
 * finishes its setup (onEngineSetupComplete). The activity's back presses come to onBackPressed
 * first; what it does not take goes on to the activity.
 */
abstract class BaseBrowserFragment : Fragment(), UserInteractionHandler {
    lateinit var readerViewFeature: ReaderViewIntegration
    private lateinit var engineView: GeckoEngineView
    private var scope: CoroutineScope? = null

    abstract fun createEngine(components: Components): GeckoEngineView

    abstract fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun onEngineSetupComplete()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_browser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val components = GlobalComponents.requireComponents
        // The subclass makes the engine view, which goes in at index 0 so that it lies below the
        // layout's other children, such as the reader view bar, and fills the root.
        engineView = createEngine(components)
        (view as ViewGroup).addView(engineView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val controller = components.readerViewController
        readerViewFeature = ReaderViewIntegration(
            components.profileApplicationContext, components.core.engine, components.core.store,
            ViewCompat.requireViewById(view, R.id.readerViewBar), controller.readerViewEvents(), controller,
        )
        val dispatcher = requireActivity().onBackPressedDispatcher
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again with a new view.
        dispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When onBackPressed does not take the press, the callback turns itself off and
                // dispatches again, so the press reaches the next callback or the activity's
                // default handling. While still enabled, it would only be called again itself. It
                // is turned back on for the next press.
                if (!onBackPressed()) {
                    isEnabled = false
                    dispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        onEngineSetupComplete()
    }

    override fun onStart() {
        super.onStart()
        readerViewFeature.start()
        val store = GlobalComponents.requireComponents.core.store
        scope = MainScope().apply {
            launch {
                // mapNotNull skips states that have no selected tab or no session.
                // distinctUntilChanged renders a session only when the selection really changes,
                // not on every store update.
                store.flow().mapNotNull { it.selectedTab?.engineState?.engineSession }.distinctUntilChanged()
                    .collect { engineView.render(it) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops the render collection while the fragment is stopped. onStart makes a
        // new scope each time, so the field is cleared here.
        scope?.cancel()
        scope = null
        readerViewFeature.stop()
    }

    override fun onDestroyView() {
        // The engine view is released before the fragment's view is torn down. onViewCreated makes
        // a new one for the next view.
        engineView.release()
        super.onDestroyView()
    }

    /** Goes back in the selected tab's history, when it can. */
    override fun onBackPressed(): Boolean {
        val tab = GlobalComponents.requireComponents.core.store.state.selectedTab
        val session = tab?.engineState?.engineSession
        // Returns false when no tab is selected, its session is missing, or its history has
        // nothing behind it. The back handler then passes the press on.
        if (session == null || !tab.content.canGoBack) return false
        session.goBack()
        return true
    }
}
