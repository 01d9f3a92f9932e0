/*
 * Switches and invalidates UnifiedPush distributor state. setDistributor checks that the package
 * is installed and drops registrations only when the distributor changes. It then stores the
 * choice in UnifiedPush and in the "selected_distributor" pref, clears the stored error and the
 * generic notification, and starts renewal. invalidateDistributor works on one scope key. The
 * InContext wrappers run both on the Push dispatcher.
 */
package eu.pelnotra.flutter_mozilla_components.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.support.base.ids.SharedIdsHelper
import org.unifiedpush.android.connector.UnifiedPush

/* Select a distributor and force renewal. */
suspend fun Push.setDistributor(packageName: String) {
    if (closed.get()) {
        error("Push is closed")
    }

    // An uninstalled package throws here, before any state is changed.
    val distributors = UnifiedPush.getDistributors(components.profileApplicationContext)
    if (!distributors.contains(packageName)) {
        throw IllegalArgumentException("UnifiedPush distributor is not installed: $packageName")
    }

    val profileApplicationContext = components.profileApplicationContext
    // UnifiedPush's saved value wins; the pref is the fallback when it returns null.
    val previous = UnifiedPush.getSavedDistributor(profileApplicationContext)
        ?: prefs.getString("selected_distributor", null)
    // Switching from A to B removes old registrations and endpoints; re-selecting A, or having
    // none saved, keeps them.
    if (previous != null && previous != packageName) {
        removeTransportRegistrationsAndEndpoints(true)
    }

    UnifiedPush.saveDistributor(components.profileApplicationContext, packageName)
    prefs.edit().putString("selected_distributor", packageName).commit()
    components.profileApplicationContext.getSharedPreferences("pelnotra_push", Context.MODE_PRIVATE).edit()
        .remove("last_error")
        .remove("last_error_scope")
        .remove("last_error_type")
        .commit()
    NotificationManagerCompat.from(profileApplicationContext).cancel(
        null,
        SharedIdsHelper.getIdForTag(profileApplicationContext, "unifiedpush.generic")
    )
    feature.logger.warn("Forcing registration renewal.")
    // Launched, not awaited, so this returns before renewal finishes.
    feature.coroutineScope.launch {
        feature.initialize()
    }
}

/* Drop the endpoint stored for a scope, clear its last error and invalidate it in the engine. */
suspend fun Push.invalidateDistributor(packageName: String) {
    subscriptionsDb.removeEndpoint(packageName)
    val errorPrefs = components.profileApplicationContext.getSharedPreferences("pelnotra_push", Context.MODE_PRIVATE)
    // Clears the error only if it belongs to this same key; errors recorded for other scopes
    // remain.
    if (errorPrefs.getString("last_error_scope", null) == packageName) {
        errorPrefs.edit()
            .remove("last_error")
            .remove("last_error_scope")
            .remove("last_error_type")
            .commit()
    }
    webPushEngineIntegration.invalidateEndpoint(packageName)
}

/* Select a distributor on the push dispatcher. */
suspend fun Push.setDistributorInContext(packageName: String) {
    // Exceptions from setDistributor propagate to the caller.
    withContext(dispatcher) {
        setDistributor(packageName)
    }
}

/* Invalidate a scope's endpoint on the push dispatcher. */
suspend fun Push.invalidateDistributorInContext(packageName: String) {
    withContext(dispatcher) {
        invalidateDistributor(packageName)
    }
}
