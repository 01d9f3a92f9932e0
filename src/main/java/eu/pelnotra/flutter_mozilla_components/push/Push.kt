package eu.pelnotra.flutter_mozilla_components.push

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoPushEvents
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.ironfoxoss.unifiedpush.AutoPushFeature
import org.ironfoxoss.unifiedpush.SubscriptionsDb
import org.unifiedpush.android.connector.UnifiedPush

/** No distributor installed, none chosen, ready, or failed (the last error is kept). */
enum class DistributorStatus { UNAVAILABLE, NOT_SELECTED, READY, FAILED }

/** The push status: the chosen distributor among the installed ones, and the last error. */
data class PushStatus(val status: DistributorStatus, val distributor: String?, val distributors: List<DistributorInfo>, val lastError: String?)

/**
 * Web push of the profile that the app runs in: the UnifiedPush distributor that carries it, the
 * AutoPush client's subscriptions and the delivery of their messages to the engine. Once closed it
 * stays closed: a restore puts a new one in the components.
 */
class Push(val components: Components) {
    val closed = AtomicBoolean(false)

    /** The profile's default preferences, where the distributor choice is remembered. */
    @Suppress("DEPRECATION")
    val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(components.profileApplicationContext) }

    /** Push work runs one call at a time. */
    val dispatcher = Dispatchers.IO.limitedParallelism(1)

    val subscriptionsDb by lazy { SubscriptionsDb(components.profileApplicationContext) }

    val feature: AutoPushFeature by lazy { AutoPushFeature(components.profileApplicationContext, subscriptionsDb, dispatcher).also { it.register(observer) } }

    val webPushEngineIntegration by lazy { WebPushEngineIntegration(components.core.engine, feature) }

    private val observer = object : AutoPushFeature.Observer {
        override fun onMessageReceived(scope: String, message: ByteArray) {
            feature.coroutineScope.launch { PushMessageScheduler.deliver(this@Push, scope, message) }
        }

        override fun onSubscriptionChanged(scope: String) = webPushEngineIntegration.invalidateEndpoint(scope)

        override fun onError(scope: String?, error: Exception) {
            components.profileApplicationContext.getSharedPreferences("pelnotra_push", Context.MODE_PRIVATE).edit()
                .putString("last_error", error.message)
                .putString("last_error_scope", scope)
                .putString("last_error_type", error.javaClass.simpleName)
                .commit()
            feature.coroutineScope.launch { emitStatus() }
        }
    }

    /** Joins the engine's web push, renews the registrations and hands on the messages kept meanwhile. */
    fun start() {
        webPushEngineIntegration
        feature.coroutineScope.launch {
            feature.initialize()
            recoverLoop()
        }
    }

    fun status(): PushStatus {
        val context = components.profileApplicationContext
        val packages = context.packageManager
        val distributors = UnifiedPush.getDistributors(context).map { name ->
            DistributorInfo(name, runCatching { packages.getApplicationLabel(packages.getApplicationInfo(name, 0)).toString() }.getOrNull())
        }
        val chosen = UnifiedPush.getSavedDistributor(context)?.takeIf { saved -> distributors.any { it.packageName == saved } }
        val lastError = context.getSharedPreferences("pelnotra_push", Context.MODE_PRIVATE).getString("last_error", null)
        val status = when {
            distributors.isEmpty() -> DistributorStatus.UNAVAILABLE
            chosen == null -> DistributorStatus.NOT_SELECTED
            lastError != null -> DistributorStatus.FAILED
            else -> DistributorStatus.READY
        }
        return PushStatus(status, chosen, distributors, lastError)
    }

    /** Tells Dart the push status, on the main thread where the engine's messages go out. */
    suspend fun emitStatus() {
        val status = status()
        withContext(Dispatchers.Main) { GeckoPushEvents(components.binaryMessenger).onStatusChanged(status) }
    }

    /** Ends the registration with the push server (no endpoint is left), and forgets UnifiedPush's distributor if asked. */
    fun removeTransportRegistrationsAndEndpoints(forgetDistributor: Boolean) {
        feature.unregister()
        if (forgetDistributor) {
            UnifiedPush.removeDistributor(components.profileApplicationContext)
        }
    }

    /** Gives UnifiedPush back the remembered distributor while it is installed. */
    fun restoreRememberedDistributor() {
        val context = components.profileApplicationContext
        val remembered = prefs.getString("selected_distributor", null) ?: return
        if (remembered in UnifiedPush.getDistributors(context) && UnifiedPush.getSavedDistributor(context) != remembered) {
            UnifiedPush.saveDistributor(context, remembered)
        }
    }

    fun finishClose() {
        closed.set(true)
        feature.shutdown()
    }
}
