/*
 * Lazy initializer for MediaSessionService. Id 0 yields the store from the service's components,
 * and any other id yields their notifications delegate.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import eu.pelnotra.flutter_mozilla_components.Components;

import kotlin.jvm.functions.Function0;

public final class MediaSessionServiceProvider implements Function0 {
    public final MediaSessionService service;
    public final byte classId;

    public MediaSessionServiceProvider(MediaSessionService service, byte classId) {
        this.classId = classId;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // Both branches go through the service's components lazy, so whichever branch runs first
        // also resolves the components.
        return switch (classId) {
            case 0 -> {
                yield ((Components) this.service.components$delegate.getValue()).getCore().getStore();
            }
            default -> {
                yield ((Components) this.service.components$delegate.getValue()).getNotificationsDelegate();
            }
        };
    }
}
