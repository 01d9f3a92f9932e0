package eu.pelnotra.flutter_mozilla_components.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.delay
import mozilla.components.support.base.ids.SharedIdsHelper

/* Finish close. */
suspend fun Push.closeFinish() {
    finishClose()
}

/* Remove registrations while this Push instance is still active. */
suspend fun Push.closeRegistrations() {
    // Registrations are removed only while this instance is open; after close this is a no-op.
    if (!closed.get()) {
        removeTransportRegistrationsAndEndpoints(false)
    }
}

/* Retry recovery every 30 seconds; once recovered, notify if no distributor is available. */
suspend fun Push.recoverLoop() {
    while (true) {
        // Loops until recovery succeeds, waiting 30 seconds between failed attempts.
        if (!PushMessageScheduler.recover(components.profileApplicationContext)) {
            delay(30_000L)
            continue
        }

        // A notification is considered only when the status is UNAVAILABLE; any other status ends
        // the loop.
        if (status().status != DistributorStatus.UNAVAILABLE) {
            break
        }

        val profileApplicationContext = components.profileApplicationContext
        val notificationManager = NotificationManagerCompat.from(profileApplicationContext)
        if (!notificationManager.areNotificationsEnabled()) {
            break
        }

        // A SecurityException from notify is ignored. The loop ends whether or not the
        // notification was posted.
        try {
            notificationManager.notify(
                null,
                SharedIdsHelper.getIdForTag(profileApplicationContext, "unifiedpush.generic"),
                profileApplicationContext.createMissingServiceNotification()
            )
        } catch (e: SecurityException) {
        }
        break
    }
}

/* Clear the remembered distributor, the last error and the missing-service notification. */
suspend fun Push.closeClearState() {
    if (closed.get()) {
        error("Push is closed")
    }

    // Passes true here, where closeRegistrations passes false.
    removeTransportRegistrationsAndEndpoints(true)
    prefs.edit().remove("selected_distributor").commit()
    components.profileApplicationContext.getSharedPreferences("pelnotra_push", Context.MODE_PRIVATE).edit()
        .remove("last_error")
        .remove("last_error_scope")
        .remove("last_error_type")
        .commit()
    val profileApplicationContext = components.profileApplicationContext
    // Uses the same tag id that recoverLoop posts under, so this removes that notification.
    NotificationManagerCompat.from(profileApplicationContext).cancel(
        null,
        SharedIdsHelper.getIdForTag(profileApplicationContext, "unifiedpush.generic")
    )
}
