/*
 * Browser fragment that builds the Gecko engine view and keeps the shared Components object
 * pointed at it while the view lives. createEngine creates the view, attaches the selection action
 * delegate and publishes the view as mainBrowserEngineView. onDestroyView clears that reference
 * from the global components. onEngineSetupComplete applies any toolbar height queued in the
 * global viewport state once an engine view is present.
 */
package eu.pelnotra.flutter_mozilla_components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.Lazy;

import mozilla.components.browser.engine.gecko.GeckoEngine;
import mozilla.components.browser.engine.gecko.GeckoEngineView;
import mozilla.components.concept.engine.Engine;
import mozilla.components.concept.engine.EngineView;

public final class BrowserFragment extends BaseBrowserFragment {
    @Override
    public final GeckoEngineView createEngine(Components components) {
        components.getClass();
        Engine engine = components.getCore().getEngine();
        Context context = requireContext();
        // The cast assumes the core engine is a GeckoEngine; any other engine type throws a
        // ClassCastException.
        GeckoEngineView geckoEngineView = ((GeckoEngine) engine).createView(context, null);
        geckoEngineView.setSelectionActionDelegate(components.selectionAction);
        // Stored so the view can be reached later; onDestroyView clears it again.
        components.mainBrowserEngineView = geckoEngineView;
        return geckoEngineView;
    }

    @Override
    public final void onActivityResult_2(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onBackPressed() {
        // The reader view gets the back press first, and the base fragment handles it only if the
        // reader view does not consume it.
        return this.readerViewFeature.onBackPressed() || super.onBackPressed();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Components components = GlobalComponents._components;
        if (components != null) {
            // Dropping the reference keeps the global components from holding a view that no
            // longer exists.
            components.mainBrowserEngineView = null;
        }
    }

    @Override
    public final void onEngineSetupComplete() {
        ViewportState viewportState = GlobalComponents.viewportApi;
        if (viewportState != null) {
            // A pending toolbar height is applied once the engine view exists
            Integer pendingHeight = (Integer) viewportState.pendingToolbarHeight;
            if (pendingHeight != null) {
                int intValue = pendingHeight;
                EngineView mainBrowserEngineView = ((Components) ((Lazy) viewportState.components)
                        .getValue()).mainBrowserEngineView;
                if (mainBrowserEngineView != null) {
                    // The pending value is cleared only when a view is present, so with no view it
                    // stays queued for a later call.
                    viewportState.pendingToolbarHeight = null;
                    mainBrowserEngineView.setDynamicToolbarMaxHeight(intValue);
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
    }
}
