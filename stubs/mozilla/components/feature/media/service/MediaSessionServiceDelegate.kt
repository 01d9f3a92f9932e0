// Stand-in for mozilla android-components feature-media: the media session service's work. Once the
// service starts it on the main scope, it follows the media tab (the one that plays, else the paused
// one): it keeps that tab's controller, the platform media session's state, the audio focus and the
// media notification (in the foreground while the media plays), and shuts the service down once no tab
// has media.
package mozilla.components.feature.media.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController
import mozilla.components.browser.state.selector.findActiveMediaTab
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.base.crash.CrashReporting
import mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState
import mozilla.components.feature.media.focus.AudioFocus
import mozilla.components.lib.state.ext.flow
import mozilla.components.support.base.android.NotificationsDelegate
import mozilla.components.support.base.log.logger.Logger

class MediaSessionServiceDelegate(
    @JvmField val context: Context,
    private val service: Service,
    @JvmField val store: BrowserStore,
    private val crashReporter: CrashReporting,
    private val notificationsDelegate: NotificationsDelegate,
) {
    @JvmField val logger = Logger("MediaSessionService")
    @JvmField val mediaSession = MediaSessionCompat(context, "MediaSession")
    @JvmField val audioFocus = AudioFocus(context.getSystemService(AudioManager::class.java)!!)
    @JvmField val mainScope: CoroutineScope = MainScope()
    @JvmField var notificationScope: CoroutineScope? = null

    /** The media tab's controller; null while no tab has media. */
    @JvmField var controller: GeckoMediaSessionController? = null

    /** Follows the store's media tab on the main scope, which it gives back. */
    fun processMediaSessionStates(): CoroutineScope = mainScope.also {
        it.launch { store.flow().map { state -> state.findActiveMediaTab() }.distinctUntilChanged().collect { tab -> update(tab) } }
    }

    private fun update(tab: TabSessionState?) {
        val media = tab?.mediaSessionState ?: return shutdown()
        controller = media.controller
        val playing = media.playbackState == PlaybackState.PLAYING
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, -1, 1f)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build(),
        )
        mediaSession.isActive = true
        val command = if (playing) "PAUSE" else "PLAY"
        val notification = NotificationCompat.Builder(context, notificationsDelegate.ensureChannel(CHANNEL, "Media"))
            .setSmallIcon(if (playing) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(tab.content.title)
            .addAction(
                0, command,
                PendingIntent.getService(
                    context, 0, Intent(context, service.javaClass).setAction("mozac.feature.mediasession.service.$command"),
                    PendingIntent.FLAG_IMMUTABLE,
                ),
            ).build()
        if (playing) {
            audioFocus.request()
            try {
                service.startForeground(NOTIFICATION_ID, notification)
            } catch (e: IllegalStateException) {
                // The system refuses a foreground start while the app is in the background.
                crashReporter.submitCaughtException(e)
            }
        } else {
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
            notificationsDelegate.notify(NOTIFICATION_ID, notification)
        }
    }

    @JvmName("shutdown\$feature_media")
    fun shutdown() {
        controller = null
        mediaSession.release()
        audioFocus.abandon()
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }

    private companion object {
        const val CHANNEL = "mozac.feature.media.generic"
        const val NOTIFICATION_ID = 1
    }
}

/** What a client that binds the service gets: the service's delegate. */
class MediaServiceBinder(val delegate: MediaSessionServiceDelegate) : Binder()
