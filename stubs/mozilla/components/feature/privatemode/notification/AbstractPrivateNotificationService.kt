// Stand-in for mozilla android-components feature-privatemode: the service whose (ongoing)
// notification stays while private tabs are open. Its erase action closes every private tab; the
// service stops once none is left. PrivateNotificationFeature starts it when the first private tab opens.
package mozilla.components.feature.privatemode.notification

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import mozilla.components.browser.menu2.view.MenuViewExternalSyntheticLambda0
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flow
import mozilla.components.support.base.android.NotificationsDelegate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass

abstract class AbstractPrivateNotificationService : Service() {
    abstract val store: BrowserStore
    abstract val notificationsDelegate: NotificationsDelegate

    @JvmField var notificationScope: CoroutineScope? = null

    override fun onCreate() {
        super.onCreate()
        val erase = PendingIntent.getService(this, 0, Intent(this, javaClass).setAction(ACTION_ERASE), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, notificationsDelegate.ensureChannel(CHANNEL, "Private tabs"))
            .setSmallIcon(android.R.drawable.ic_menu_close_clear_cancel)
            .setContentTitle("Private tabs are open")
            .setContentText("Tap to close all private tabs")
            .setContentIntent(erase).setOngoing(true).build()
        notificationsDelegate.notify(NOTIFICATION_ID, notification)
        notificationScope = MainScope()
        // Launches the coroutine that stops the service once no private tab is left.
        MenuViewExternalSyntheticLambda0(this, 17.toByte()).invoke()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_ERASE) store.dispatch(TabListAction.RemoveAllPrivateTabsAction)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        notificationsDelegate.notificationManagerCompat.cancel(NOTIFICATION_ID)
        notificationScope?.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_ERASE = "mozilla.components.feature.privatemode.action.ERASE"
        private const val CHANNEL = "mozac.feature.privatemode.generic"
        private const val NOTIFICATION_ID = 2
    }
}

/** Starts the private notification service each time the first private tab opens. */
class PrivateNotificationFeature<T : AbstractPrivateNotificationService>(
    private val context: Context,
    private val store: BrowserStore,
    private val notificationServiceClass: KClass<T>,
) {
    fun start() {
        // The store's states mapped to "a private tab is open", through the feature's map step.
        val hasPrivateTabs = `PrivateNotificationFeature$start$1$invokeSuspend$$inlined$map$1`(store.flow())
        MainScope().launch {
            flow<Boolean> { suspendCoroutineUninterceptedOrReturn<Any?> { hasPrivateTabs.collect(this, it) } }
                .distinctUntilChanged().collect { open ->
                    if (open) context.startService(Intent(context, notificationServiceClass.java))
                }
        }
    }
}
