/*
 * Builds a reader-view feature over the given controls bar and store, and on start hooks a
 * controller listener into the reader-view events and an inset listener into GlobalComponents,
 * then removes both on stop. The listenerRegistered flag keeps the two lists in step with the
 * start and stop calls. Back presses go to the feature. applyControlsBarBottomInset pads the bar
 * so it clears the toolbar and clipping area or the navigation bar, whichever is larger.
 */
package eu.pelnotra.flutter_mozilla_components.integration;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;
import eu.pelnotra.flutter_mozilla_components.ProfileContext;
import eu.pelnotra.flutter_mozilla_components.api.ReaderViewEventsImpl;
import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewController;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.engine.Engine;
import mozilla.components.feature.readerview.ReaderViewFeature;
import mozilla.components.feature.readerview.view.ReaderViewControlsBar;
import mozilla.components.support.base.feature.LifecycleAwareFeature;
import mozilla.components.support.base.feature.UserInteractionHandler;

/**
 * Wires the Flutter reader-view controller to Mozilla's reader view feature.
 */
public final class ReaderViewIntegration implements LifecycleAwareFeature, UserInteractionHandler {
    @NonNull
    public final ReaderViewFeature feature;
    @NonNull
    public final ReaderViewControlsBar view;
    @NonNull
    public final ReaderViewEventsImpl readerViewEvents;
    @NonNull
    public final ReaderViewControllerListener controllerListener;
    @NonNull
    public final Function1<Integer, Unit> bottomInsetListener;
    public boolean listenerRegistered;

    public ReaderViewIntegration(@NonNull ProfileContext profileContext,
                                 @NonNull Engine engine,
                                 @NonNull BrowserStore browserStore,
                                 @NonNull ReaderViewControlsBar view,
                                 @NonNull ReaderViewEventsImpl readerViewEvents,
                                 @NonNull ReaderViewController controller) {
        // The engine and store are checked here, so a null fails with a NullPointerException
        // before the listener or feature is built.
        Objects.requireNonNull(engine);
        Objects.requireNonNull(browserStore);
        this.view = view;
        this.readerViewEvents = Objects.requireNonNull(readerViewEvents);
        // Re-applies the bottom inset while the controls bar is shown.
        this.bottomInsetListener = inset -> {
            // The inset passed in is ignored: the padding is worked out again from the root window
            // insets and GlobalComponents, and left alone while the bar is hidden.
            applyControlsBarBottomInset(true);
            return Unit.INSTANCE;
        };
        this.controllerListener = new ReaderViewControllerListener(this, controller);
        this.feature = new ReaderViewFeature(profileContext, engine, browserStore, view);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the feature's answer, so the caller learns whether the back press was consumed.
        return feature.onBackPressed();
    }

    @Override
    public void start() {
        // The guard keeps repeated start calls from adding the same listeners twice, while
        // feature.start still runs each time.
        if (!listenerRegistered) {
            readerViewEvents.listeners.add(controllerListener);
            GlobalComponents.bottomViewportInsetListeners.add(bottomInsetListener);
            listenerRegistered = true;
        }
        feature.start();
    }

    @Override
    public void stop() {
        // A stop without an earlier start removes nothing, but feature.stop is still called.
        if (listenerRegistered) {
            readerViewEvents.listeners.remove(controllerListener);
            GlobalComponents.bottomViewportInsetListeners.remove(bottomInsetListener);
            listenerRegistered = false;
        }
        feature.stop();
    }

    public void applyControlsBarBottomInset(boolean onlyIfVisible) {
        // When onlyIfVisible is true, a hidden or gone bar keeps its current padding. When it is
        // false, the padding is applied anyway.
        if (onlyIfVisible && view.getVisibility() != View.VISIBLE) {
            return;
        }

        final var insets = ViewCompat.getRootWindowInsets(view);
        // With no root insets, for example before the view is attached, the navigation-bar inset
        // counts as 0.
        final var bottomInset = insets != null ? insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom : 0;
        final var clearingInset = GlobalComponents.dynamicToolbarMaxHeightPx + GlobalComponents.verticalClippingPx;
        // A negative sum is clamped to 0 before the comparison. For example, a toolbar of 56 and
        // clipping of -80 sum to -24, which becomes 0, and a nav inset of 48 gives padding 48. A
        // toolbar of 112 with clipping 0 gives 112. Left, top and right padding are kept as they
        // are.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(clearingInset >= 0 ? clearingInset : 0, bottomInset));
    }
}
