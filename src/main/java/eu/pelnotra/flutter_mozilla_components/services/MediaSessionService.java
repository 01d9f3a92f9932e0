/*
 * Hosts media playback controls as both a bound and a started service. onCreate builds a
 * MediaSessionServiceDelegate from the store, crash reporter and notifications delegate, wraps it
 * in the binder, attaches a media-session callback and keeps the scope returned by
 * processMediaSessionStates. Later callbacks act through that delegate and skip their delegate
 * work when it is null. Start commands carrying next, previous, play or pause actions go to the
 * delegate's controller and are recorded as notification facts. onTaskRemoved stops each tab's
 * media session and shuts the delegate down, and onDestroy cancels the kept scope and abandons
 * audio focus.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;
import eu.pelnotra.flutter_mozilla_components.components.NoOpCrashReporter;
import eu.pelnotra.flutter_mozilla_components.LazyInitializer;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import mozilla.components.browser.engine.gecko.mediasession.GeckoMediaSessionController;
import mozilla.components.browser.state.state.MediaSessionState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.media.service.MediaServiceBinder;
import mozilla.components.feature.media.service.MediaSessionServiceDelegate;
import mozilla.components.feature.media.session.MediaSessionCallback;
import mozilla.components.support.base.android.NotificationsDelegate;
import mozilla.components.support.base.facts.Action;
import mozilla.components.support.base.log.Log;
import mozilla.components.support.base.log.logger.Logger;

public final class MediaSessionService extends Service {
    /**
     * This is null until onCreate finds components, and null again after onDestroy. onBind hands
     * it out as it is, and a null return from onBind means clients cannot bind.
     */
    public MediaServiceBinder binder;
    public final Lazy components$delegate = LazyKt.lazy(new LazyInitializer((byte) 22));
    /**
     * Every callback shares this state, and each one checks it for null because onCreate can
     * return early without setting it.
     */
    public MediaSessionServiceDelegate delegate;
    public final Lazy store$delegate = LazyKt.lazy(new MediaSessionServiceProvider(this, (byte) 0));
    public final Lazy notificationsDelegate$delegate = LazyKt.lazy(new MediaSessionServiceProvider(this, (byte) 1));
    /**
     * Supplies the crash reporter that is passed to the delegate, and onCreate casts its value to
     * NoOpCrashReporter.
     */
    public final Lazy crashReporter$delegate = LazyKt.lazy(new LazyInitializer((byte) 23));

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so the lazy store and notifications delegate are
        // resolved here even when the later profile check stops the service.
        // Without components they cannot be resolved (requireComponents throws), so none are made.
        if (GlobalComponents._components == null) {
            return;
        }
        MediaSessionServiceDelegate mediaSessionServiceDelegate = new MediaSessionServiceDelegate(this, this,
                (BrowserStore) this.store$delegate.getValue(),
                (NoOpCrashReporter) this.crashReporter$delegate.getValue(),
                (NotificationsDelegate) this.notificationsDelegate$delegate.getValue());
        this.binder = new MediaServiceBinder(mediaSessionServiceDelegate);
        this.delegate = mediaSessionServiceDelegate;
        mediaSessionServiceDelegate.logger.debug("Service created", null);
        MediaSessionCallback callback = new MediaSessionCallback(mediaSessionServiceDelegate.store);
        // A Handler made with no arguments binds to the calling thread's looper, which here is the
        // main thread that runs onCreate, so callback methods are delivered on that thread.
        mediaSessionServiceDelegate.mediaSession
                .setCallback(callback, new Handler());
        // The returned scope is stored so that onDestroy can cancel whatever runs in it.
        mediaSessionServiceDelegate.notificationScope = mediaSessionServiceDelegate.processMediaSessionStates();
    }

    @Override
    public final void onDestroy() {
        // Teardown runs in a fixed order: cancel the notification scope, drop it, then abandon
        // audio focus, all before the fields are cleared and the base class is destroyed. With a
        // null delegate, only the fields are cleared.
        MediaSessionServiceDelegate mediaSessionServiceDelegate = this.delegate;
        if (mediaSessionServiceDelegate != null) {
            CoroutineScope coroutineScope = mediaSessionServiceDelegate.notificationScope;
            if (coroutineScope != null) {
                CoroutineScopeKt.cancel(coroutineScope, null);
            }
            mediaSessionServiceDelegate.notificationScope = null;
            mediaSessionServiceDelegate.audioFocus.abandon();
            mediaSessionServiceDelegate.logger.debug("Service destroyed", null);
        }
        this.binder = null;
        this.delegate = null;
        super.onDestroy();
    }

    /**
     * Returns START_NOT_STICKY on every path. If components appear only after onCreate returned
     * early, the delegate is still null, so the command is neither logged nor acted on.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // This is the same guard as DownloadService. Both paths return START_NOT_STICKY.
        if (GlobalComponents._components == null) {
            Log.log(Log.Priority.WARN, null, null, "Stopping MediaSessionService: no profile is committed");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        onStartCommand$mozilla$components$feature$media$service$AbstractMediaSessionService(intent, flags, startId);
        return START_NOT_STICKY;
    }

    public final int onStartCommand$mozilla$components$feature$media$service$AbstractMediaSessionService(Intent intent,
            int flags, int startId) {
        // Each recognised action calls the controller's media session only when a controller is
        // present, but it emits its notification fact either way. For example, a PAUSE intent with
        // no controller still emits Action.PAUSE and returns. A null intent, a null action or an
        // unknown action falls through to the "Can't process action" log.
        MediaSessionServiceDelegate mediaSessionServiceDelegate = this.delegate;
        if (mediaSessionServiceDelegate != null) {
            Logger logger = mediaSessionServiceDelegate.logger;
            String action = intent != null ? intent.getAction() : null;
            TableInfo$$ExternalSyntheticOutline0.m("Command received: ", action, logger, null);
            if (action != null) {
                switch (action) {
                    case "mozac.feature.mediasession.service.NEXT_TRACK": {
                        GeckoMediaSessionController controller = mediaSessionServiceDelegate.controller;
                        if (controller != null) {
                            controller.mediaSession.nextTrack();
                        }
                        MediaNotificationFacts.emitNotificationFact(Action.NEXT);
                        return START_NOT_STICKY;
                    }
                    case "mozac.feature.mediasession.service.PREV_TRACK": {
                        GeckoMediaSessionController controller = mediaSessionServiceDelegate.controller;
                        if (controller != null) {
                            controller.mediaSession.previousTrack();
                        }
                        MediaNotificationFacts.emitNotificationFact(Action.PREVIOUS);
                        return START_NOT_STICKY;
                    }
                    case "mozac.feature.mediasession.service.PLAY": {
                        GeckoMediaSessionController controller = mediaSessionServiceDelegate.controller;
                        if (controller != null) {
                            controller.mediaSession.play();
                        }
                        MediaNotificationFacts.emitNotificationFact(Action.PLAY);
                        return START_NOT_STICKY;
                    }
                    case "mozac.feature.mediasession.service.PAUSE": {
                        GeckoMediaSessionController controller = mediaSessionServiceDelegate.controller;
                        if (controller != null) {
                            controller.mediaSession.pause();
                        }
                        MediaNotificationFacts.emitNotificationFact(Action.PAUSE);
                        return START_NOT_STICKY;
                    }
                    default:
                        break;
                }
            }
            TableInfo$$ExternalSyntheticOutline0.m("Can't process action: ", action, logger, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        // Calls stop on the media session of each tab that has a media-session state, and only
        // then shuts the delegate down.
        MediaSessionServiceDelegate mediaSessionServiceDelegate = this.delegate;
        if (mediaSessionServiceDelegate != null) {
            Iterator it = mediaSessionServiceDelegate.store.getState().tabs.iterator();
            while (it.hasNext()) {
                MediaSessionState mediaSessionState = ((TabSessionState) it.next()).mediaSessionState;
                if (mediaSessionState != null) {
                    mediaSessionState.controller.mediaSession.stop();
                }
            }
            mediaSessionServiceDelegate.shutdown$feature_media();
        }
    }
}
