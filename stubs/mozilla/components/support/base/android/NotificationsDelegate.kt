// Stand-in for mozilla android-components support-base: posts the app's notifications, each on a
// channel that it makes first.
package mozilla.components.support.base.android

import android.app.Notification
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

class NotificationsDelegate(val notificationManagerCompat: NotificationManagerCompat) {
    /** Makes the channel (once; a second call changes nothing) and gives its id. */
    fun ensureChannel(id: String, name: String): String {
        notificationManagerCompat.createNotificationChannel(
            NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_LOW).setName(name).build(),
        )
        return id
    }

    @android.annotation.SuppressLint("MissingPermission")
    fun notify(id: Int, notification: Notification) = notificationManagerCompat.notify(id, notification)
}
