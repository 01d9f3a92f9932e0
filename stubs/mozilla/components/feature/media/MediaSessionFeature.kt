// Stand-in for mozilla android-components feature-media: starts the media session service when a
// tab's media starts to play.
package mozilla.components.feature.media

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mozilla.components.browser.state.selector.findActiveMediaTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState
import mozilla.components.lib.state.ext.flow

/**
 * Starts the media service each time the media tab starts to play; unlike android-components, this
 * stub has no stop.
 */
class MediaSessionFeature(private val applicationContext: Context, private val mediaServiceClass: Class<*>, private val store: BrowserStore) {
    fun start() {
        MainScope().launch {
            store.flow().map { it.findActiveMediaTab()?.mediaSessionState?.playbackState == PlaybackState.PLAYING }
                .distinctUntilChanged().collect { playing ->
                    if (playing) ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, mediaServiceClass))
                }
        }
    }
}
