package eu.pelnotra.flutter_mozilla_components.pointer;

import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class PointerInputRouterKt {
    public static final Set<Integer> STYLUS_TOOLS = ArraysKt.toSet(new Integer[]{MotionEvent.TOOL_TYPE_STYLUS, MotionEvent.TOOL_TYPE_ERASER});
    public static final Set<Integer> ARBITRATED_ACTIONS = ArraysKt.toSet(new Integer[]{MotionEvent.ACTION_SCROLL, MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_EXIT});
    
    // Mouse hover and scroll events (not stylus or eraser) go through arbitration.
    public static final boolean isArbitratedMouseInput(MotionEvent event) {
        // The source must equal SOURCE_MOUSE exactly. Only the tool type of pointer index 0 is
        // checked, so stylus and eraser are judged by the first pointer alone.
        return event.getSource() == InputDevice.SOURCE_MOUSE
                && !STYLUS_TOOLS.contains(event.getToolType(0))
                && ARBITRATED_ACTIONS.contains(event.getActionMasked());
    }
}
