package eu.pelnotra.flutter_mozilla_components.services;

import mozilla.components.support.base.facts.Action;
import mozilla.components.support.base.facts.Fact;
import mozilla.components.support.base.facts.Facts;

/** The media notification's facts. */
final class MediaNotificationFacts {
    private MediaNotificationFacts() {
    }

    /** Reports that the media notification's action was used. */
    static void emitNotificationFact(Action action) {
        Facts.collect(new Fact("feature-media", action, "notification"));
    }
}
