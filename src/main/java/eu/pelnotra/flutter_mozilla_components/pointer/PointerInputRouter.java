package eu.pelnotra.flutter_mozilla_components.pointer;

import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.mr.flutter.plugin.filepicker.PostedCall;

import eu.pelnotra.flutter_mozilla_components.pigeons.IgnoredReply;
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerHitTest;
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputFlutterApi;
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerTarget;
import eu.pelnotra.flutter_mozilla_components.widget.PointerInputFrameLayout;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Arbitrates mouse hover and scroll input over the browser view between the engine view and
 * Flutter, on the main thread. The browser view's frame layouts register here. Each arbitrated
 * event is held while Dart hit-tests its position (in logical pixels of the Flutter view that
 * holds the frame layout); then it goes to the winner: the registered view whose id Dart names as
 * the target, at the target's position, or, when Dart claims the position itself (no target), the
 * Flutter view. Without an answer within ARBITRATION_TIMEOUT_MS the engine view keeps the event.
 * Answers that come after a later event's, or after the hover ended, are dropped. When the owner of
 * a hover changes, the former owner gets a hover exit; when the hover leaves the view, its owner
 * gets the exit and Dart is told (pointerExit).
 */
public final class PointerInputRouter {
    public static final long ARBITRATION_TIMEOUT_MS = 250L;
    public static final PointerInputRouter INSTANCE = new PointerInputRouter();
    public static final Set<Integer> STYLUS_TOOLS = ArraysKt.toSet(new Integer[]{MotionEvent.TOOL_TYPE_STYLUS, MotionEvent.TOOL_TYPE_ERASER});
    public static final Set<Integer> ARBITRATED_ACTIONS = ArraysKt.toSet(new Integer[]{MotionEvent.ACTION_SCROLL, MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_EXIT});

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<Object, RegisteredView> registrations = new LinkedHashMap<>();
    private final HoverState hover = new HoverState();
    private PointerInputFlutterApi api;
    private long generation;
    private long settledGeneration;

    private PointerInputRouter() {
    }

    /** The Flutter API that asks Dart; without one (no engine attached), no input is arbitrated. */
    public void setApi(PointerInputFlutterApi api) {
        this.api = api;
    }

    public RegisteredView register(PointerInputFrameLayout view) {
        RegisteredView registration = new RegisteredView(view);
        registrations.put(registration.token, registration);
        return registration;
    }

    public void unregister(RegisteredView registration) {
        registrations.remove(registration.token);
        if (hover.source == registration) {
            endHover(null);
        }
    }

    // Mouse hover and scroll events (not stylus or eraser) go through arbitration.
    public static final boolean isArbitratedMouseInput(MotionEvent event) {
        // The source must equal SOURCE_MOUSE exactly. Only the tool type of pointer index 0 is
        // checked, so stylus and eraser are judged by the first pointer alone.
        return event.getSource() == InputDevice.SOURCE_MOUSE
                && !STYLUS_TOOLS.contains(event.getToolType(0))
                && ARBITRATED_ACTIONS.contains(event.getActionMasked());
    }

    /** Takes an event of a registered view: true when it is arbitrated, and so handled here. */
    public boolean route(RegisteredView source, MotionEvent event) {
        if (api == null || !registrations.containsKey(source.token) || !isArbitratedMouseInput(event)) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
            if (hover.source == source) {
                endHover(event);
            }
            return true;
        }
        View flutterView = source.view.getParent() instanceof View ? (View) source.view.getParent() : null;
        if (hover.source != source) {
            // A new hover: answers for an earlier one no longer count.
            hover.generation++;
            hover.source = source;
            hover.flutterView = flutterView;
            hover.tokens.clear();
            hover.tokens.put(source.token, source);
        }
        Arbitration arbitration = new Arbitration(MotionEvent.obtain(event), flutterView, ++generation, hover.generation,
                hover.revision, source.token, new LinkedHashMap<>(registrations), flutterView != null);
        arbitration.expiry = new PostedCall(this, arbitration, (byte) 1);
        handler.postDelayed(arbitration.expiry, ARBITRATION_TIMEOUT_MS);
        float density = source.view.getResources().getDisplayMetrics().density;
        api.hitTest((event.getX() + source.view.getLeft()) / density, (event.getY() + source.view.getTop()) / density, false,
                new HitTestCallback(this, arbitration));
        return true;
    }

    /** Settles an arbitration with Dart's answer, or with none (null: no answer in time, or an error). */
    public void settle(Arbitration arbitration, PointerHitTest result) {
        if (arbitration.settled) {
            return;
        }
        arbitration.settled = true;
        handler.removeCallbacks(arbitration.expiry);
        MotionEvent event = arbitration.event;
        if (arbitration.generation < settledGeneration || arbitration.hoverGeneration != hover.generation
                || (result != null && result.revision < arbitration.hoverRevision)) {
            event.recycle();
            return;
        }
        settledGeneration = arbitration.generation;
        arbitration.result = result;
        if (result != null) {
            hover.revision = Math.max(hover.revision, result.revision);
        }
        RegisteredView source = (RegisteredView) arbitration.tokens.get(arbitration.sourceToken);
        RegisteredView target = result == null ? source : null;
        if (result != null && result.target != null) {
            for (Object registered : arbitration.tokens.values()) {
                if (((RegisteredView) registered).view.getId() == result.target.viewId) {
                    target = (RegisteredView) registered;
                }
            }
            if (target != null) {
                float density = target.view.getResources().getDisplayMetrics().density;
                event.setLocation((float) result.target.x * density, (float) result.target.y * density);
            }
        }
        if (target == null && source != null) {
            // Flutter gets the event where it is in the Flutter view.
            event.offsetLocation(source.view.getLeft(), source.view.getTop());
        }
        View owner = target != null ? target.view : arbitration.replayToFlutter ? arbitration.flutterView : null;
        if (hover.owner != null && hover.owner.view != owner) {
            sendExit(hover.owner);
        }
        hover.owner = owner == null ? null : new HoverOwner(owner, result == null ? null : result.target);
        if (hover.event != null) {
            hover.event.recycle();
        }
        hover.event = MotionEvent.obtain(event);
        if (owner != null) {
            deliver(owner, event);
        }
        event.recycle();
    }

    /** The hover left the view: its owner gets the exit (the given one, or one made from the last event), Dart is told. */
    private void endHover(MotionEvent exit) {
        hover.generation++;
        hover.source = null;
        hover.tokens.clear();
        if (hover.owner != null) {
            if (exit == null) {
                sendExit(hover.owner);
            } else {
                deliver(hover.owner.view, exit);
            }
            hover.owner = null;
        }
        if (hover.event != null) {
            hover.event.recycle();
            hover.event = null;
        }
        if (api != null) {
            api.pointerExit(new IgnoredReply());
        }
    }

    private void sendExit(HoverOwner owner) {
        if (hover.event != null) {
            MotionEvent exit = MotionEvent.obtain(hover.event);
            exit.setAction(MotionEvent.ACTION_HOVER_EXIT);
            deliver(owner.view, exit);
            exit.recycle();
        }
    }

    /** Hands an event to the engine side (a registered frame layout) or to the Flutter view, which then owns it. */
    private void deliver(View owner, MotionEvent event) {
        if (owner instanceof PointerInputFrameLayout) {
            ((PointerInputFrameLayout) owner).deliver(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            owner.onGenericMotionEvent(event);
        } else {
            owner.onHoverEvent(event);
        }
    }

    /**
     * Record for one arbitrated event. The generation and hover values are fixed when it is created.
     * Only result, expiry and settled change afterwards.
     */
    public static final class Arbitration {
        public final long generation;
        public final long hoverGeneration;
        public final long hoverRevision;
        public final Object sourceToken;
        public final MotionEvent event;
        public final LinkedHashMap tokens;
        public PointerHitTest result;
        public final View flutterView;
        public final boolean replayToFlutter;
        /**
         * Reassignable, unlike the captured values above.
         */
        public PostedCall expiry;
        /**
         * Starts false; settle sets it, so an arbitration is settled once.
         */
        public boolean settled;
    
        public Arbitration(MotionEvent event, View flutterView, long generation, long hoverGeneration,
                long hoverRevision, Object sourceToken, LinkedHashMap tokens, boolean replayToFlutter) {
            this.event = event;
            this.flutterView = flutterView;
            this.generation = generation;
            this.hoverGeneration = hoverGeneration;
            this.hoverRevision = hoverRevision;
            this.sourceToken = sourceToken;
            this.tokens = tokens;
            this.replayToFlutter = replayToFlutter;
        }
    }

    /**
     * Mutable hover tracking. The tokens map is final, so it is emptied in place, never replaced.
     */
    public static final class HoverState {
        public long generation;
        // -1 means no hover revision has been recorded yet
        public long revision = -1L;
        public MotionEvent event;
        public View flutterView;
        public RegisteredView source;
        public HoverOwner owner;
        public final LinkedHashMap tokens = new LinkedHashMap<>();
    }

    /** The owner of a hover: the view that gets it and Dart's hit-test target (null when Flutter owns it). */
    public static final class HoverOwner {
        public final View view;
        public final PointerTarget target;

        public HoverOwner(View view, PointerTarget target) {
            this.view = view;
            this.target = target;
        }
    }

    public static final class RegisteredView {
        public final PointerInputFrameLayout view;
        public final Object token;
    
        public RegisteredView(PointerInputFrameLayout view) {
            this.view = view;
            // A new Object per registration serves as an identity token. Registering the same view
            // twice gives two distinct tokens.
            this.token = new Object();
        }
    }
}
