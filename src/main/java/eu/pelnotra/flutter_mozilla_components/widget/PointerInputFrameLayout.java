package eu.pelnotra.flutter_mozilla_components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import eu.pelnotra.flutter_mozilla_components.pointer.PointerInputRouter;

/**
 * The browser view's frame layout (it holds the engine view): while it is attached, its mouse
 * hover and scroll input goes through the pointer input router, which hands it back (deliver) when
 * the engine view wins it.
 */
public class PointerInputFrameLayout extends FrameLayout {
    private PointerInputRouter.RegisteredView registration;

    public PointerInputFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registration = PointerInputRouter.INSTANCE.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PointerInputRouter.INSTANCE.unregister(registration);
        registration = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return (registration != null && PointerInputRouter.INSTANCE.route(registration, event)) || super.dispatchGenericMotionEvent(event);
    }

    /** Hands an event that the engine view won to the views in this layout. */
    public boolean deliver(MotionEvent event) {
        return super.dispatchGenericMotionEvent(event);
    }
}
