package eu.pelnotra.flutter_mozilla_components.push

import android.app.Notification
import android.content.Context
import android.util.Base64
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.feature.PrepareBlankSessionObserver
import eu.pelnotra.flutter_tor.MergedSuspendBody
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The push messages that came while the engine did not run, kept in the profile's preferences until they reach it. */
object PushMessageScheduler {
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun stored(context: Context) = context.getSharedPreferences("pelnotra_push_messages", Context.MODE_PRIVATE)

    /** Hands a message to the engine; when it cannot take it, keeps the message and starts the worker. */
    suspend fun deliver(push: Push, scope: String, payload: ByteArray) {
        try {
            push.deliverToGecko(scope, payload)
        } catch (e: IllegalStateException) {
            push.feature.logger.warn("Keeping a push message for $scope: ${e.message}")
            val context = push.components.profileApplicationContext
            val message = StoredPushMessage(UUID.randomUUID().toString(), scope, payload)
            val json = JSONObject().put("scope", message.scope).put("payload", Base64.encodeToString(message.payload, Base64.NO_WRAP))
            stored(context).edit().putString(message.id, json.put("at", System.currentTimeMillis()).toString()).commit()
            work.launch { PushMessageWorker(context.applicationContext).doWork() }
        }
    }

    /** Hands the kept messages to the engine in the order they came; false, keeping the rest, while it cannot take them. */
    suspend fun recover(context: Context): Boolean {
        val push = GlobalComponents.ensureExternalComponents(context).push
        val prefs = stored(context)
        val messages = prefs.all.map { (id, value) -> id to JSONObject(value as String) }.sortedBy { it.second.getLong("at") }
        for ((id, json) in messages) {
            val message = StoredPushMessage(id, json.getString("scope"), Base64.decode(json.getString("payload"), Base64.NO_WRAP))
            try {
                push.deliverToGecko(message.scope, message.payload)
            } catch (e: IllegalStateException) {
                return false
            }
            prefs.edit().remove(message.id).commit()
        }
        return true
    }
}

/**
 * Hands on the kept push messages from a start of the app's own, outside the Flutter engine (as
 * WorkManager would run it): it starts the engine with a blank session, waits until the session's
 * load has begun (the engine runs then) and recovers them.
 */
class PushMessageWorker(val applicationContext: Context) {
    suspend fun doWork(): Boolean {
        val components = MergedSuspendBody(this, null, 5).runNow() as Components
        val loadStarted = CompletableDeferred<Unit>()
        val session = withContext(Dispatchers.Main) {
            components.push.createAboutBlankSession().also { it.register(PrepareBlankSessionObserver(loadStarted)) }
        }
        return try {
            loadStarted.await()
            PushMessageScheduler.recover(applicationContext)
        } finally {
            withContext(Dispatchers.Main) { session.close() }
        }
    }
}

/** The notification that web push cannot work, as no UnifiedPush distributor is installed. */
fun Context.createMissingServiceNotification(): Notification {
    NotificationManagerCompat.from(this).createNotificationChannel(
        NotificationChannelCompat.Builder("unifiedpush", NotificationManagerCompat.IMPORTANCE_LOW).setName("Web push").build(),
    )
    return NotificationCompat.Builder(this, "unifiedpush")
        .setSmallIcon(android.R.drawable.stat_notify_error)
        .setContentTitle("Web push is off")
        .setContentText("Install a UnifiedPush distributor app for sites to send you notifications.")
        .setAutoCancel(true)
        .build()
}
