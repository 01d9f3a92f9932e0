// Stand-in for mozilla android-components feature-media: the platform media session's buttons (a
// headset, the lock screen) act on the media tab's media.
package mozilla.components.feature.media.session

import android.support.v4.media.session.MediaSessionCompat
import mozilla.components.browser.state.selector.findActiveMediaTab
import mozilla.components.browser.state.store.BrowserStore

class MediaSessionCallback(private val store: BrowserStore) : MediaSessionCompat.Callback() {
    private fun media() = store.state.findActiveMediaTab()?.mediaSessionState?.controller?.mediaSession

    override fun onPlay() {
        media()?.play()
    }

    override fun onPause() {
        media()?.pause()
    }
}
