package eu.pelnotra.flutter_mozilla_components.push

import kotlinx.coroutines.launch
import mozilla.components.concept.engine.EngineSession

/* Close local DB state. */
suspend fun Push.closeSubscriptionsDb() {
    subscriptionsDb.close()
}

/* Create an engine session that loads about:blank. */
suspend fun Push.createAboutBlankSession(): EngineSession {
    // The session has already been asked to load about:blank when it is returned.
    return components.core.engine.createSession().also { session ->
        session.loadUrl("about:blank")
    }
}

/* Restore the remembered distributor and force a registration renewal. */
suspend fun Push.restoreAndRenew() {
    if (closed.get()) {
        error("Push is closed")
    }

    restoreRememberedDistributor()
    feature.logger.warn("Forcing registration renewal.")
    // Renewal runs in the feature's scope, so this returns before initialize finishes.
    feature.coroutineScope.launch {
        feature.initialize()
    }
}

/* List subscriptions with their scope and whether they have an endpoint. */
suspend fun Push.listSubscriptionInfo(): List<PushSubscriptionInfo> {
    // Reports only whether an endpoint exists, not the endpoint itself.
    return subscriptionsDb.listSubscriptions().map { subscription ->
        PushSubscriptionInfo(subscription.scope, subscription.endpoint != null)
    }
}
