package eu.pelnotra.flutter_mozilla_components.pointer;

import android.view.MotionEvent;
import android.view.View;

import androidx.work.impl.Processor$$ExternalSyntheticLambda2;

import eu.pelnotra.flutter_mozilla_components.pigeons.PointerHitTest;

import java.util.LinkedHashMap;

/**
 * Record for one arbitrated event. The generation and hover values are fixed when it is created.
 * Only result, expiry and settled change afterwards.
 */
public final class PointerInputRouter$Arbitration {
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
        public Processor$$ExternalSyntheticLambda2 expiry;
        /**
         * Starts false and is not set by anything in this class.
         */
        public boolean settled;
        
        public PointerInputRouter$Arbitration(MotionEvent event, View flutterView, long generation, long hoverGeneration,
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
