package eu.pelnotra.flutter_mozilla_components.services;

import mozilla.components.support.base.facts.Action;
import mozilla.components.support.base.facts.Fact;
import mozilla.components.support.base.facts.Facts;

/** The media notification's facts (the stdlib's CharsKt has no such member). */
final class CharsKt {
    private CharsKt() {
    }

    /** Reports that the media notification's action was used. */
    static void emitNotificationFact(Action action) {
        Facts.collect(new Fact("feature-media", action, "notification"));
    }
}
