// Stand-in for mozilla android-components' controller of a Gecko media session (browser-engine-gecko,
// not on Maven Central), which holds GeckoView's MediaSession.
package mozilla.components.browser.engine.gecko.mediasession;

import org.mozilla.geckoview.MediaSession;

public final class GeckoMediaSessionController {
    public final MediaSession mediaSession;

    public GeckoMediaSessionController(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
    }
}
