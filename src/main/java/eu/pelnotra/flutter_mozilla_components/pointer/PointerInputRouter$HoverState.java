package eu.pelnotra.flutter_mozilla_components.pointer;

import android.view.MotionEvent;
import android.view.View;

import io.flutter.plugin.editing.ScribePlugin;

import java.util.LinkedHashMap;

/**
 * Mutable hover tracking. The tokens map is final, so it is emptied in place, never replaced.
 */
public final class PointerInputRouter$HoverState {
        public long generation;
        // -1 means no hover revision has been recorded yet
        public long revision = -1L;
        public MotionEvent event;
        public View flutterView;
        public PointerInputRouter$RegisteredView source;
        public ScribePlugin owner;
        public final LinkedHashMap tokens = new LinkedHashMap<>();
    }
