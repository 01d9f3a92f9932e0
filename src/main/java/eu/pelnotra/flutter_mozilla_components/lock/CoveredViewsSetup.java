/*
 * Holds a ViewGroup with two int settings, one for accessibility importance and one for descendant
 * focusability. All three are fixed in the constructor, and the ints are stored as given, without
 * checks.
 */
package eu.pelnotra.flutter_mozilla_components.lock;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A covered view together with its accessibility and focus settings.
 */
public final class CoveredViewsSetup {
    public CoveredViewsSetup(@NonNull ViewGroup view, int importantForAccessibility, int descendantFocusability) {
        this.view = view;
        this.importantForAccessibility = importantForAccessibility;
        this.descendantFocusability = descendantFocusability;
    }

    @NonNull public final ViewGroup view;
    public final int importantForAccessibility;
    public final int descendantFocusability;
}
