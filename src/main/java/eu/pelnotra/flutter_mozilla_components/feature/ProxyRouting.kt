package eu.pelnotra.flutter_mozilla_components.feature

import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingSnapshot
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingStatus
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoRoutingDemand
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.lib.state.Middleware

/**
 * The proxy routing that Dart decides (one for the browser's core): its latest snapshot (relations: for each context, its
 * proxies, true when routed through one; awaitingProxyIds: the proxies not running yet). A load in
 * a context routed through awaiting proxies records a routing demand for them (the producer); the
 * plugin hands each fresh demand over to Dart (the consumer, handOver).
 */
class ProxyRouting : GeckoProxyRoutingApi {
    @Volatile
    var snapshot: GeckoProxyRoutingSnapshot? = null
        private set

    /** Takes a snapshot unless it is older than the one applied; answers with the one applied. */
    @Synchronized
    override fun applyRoutingSnapshot(snapshot: GeckoProxyRoutingSnapshot): GeckoProxyRoutingStatus {
        val current = this.snapshot
        if (current == null || snapshot.generation >= current.generation) this.snapshot = snapshot
        val applied = this.snapshot!!
        return GeckoProxyRoutingStatus(applied.awaitingProxyIds.isEmpty(), applied.generation)
    }

    /** Records a demand when a tab loads in a context whose proxies are awaited. */
    val middleware = Middleware<BrowserState, BrowserAction> { store, next, action ->
        next(action)
        val tab = (action as? EngineAction.LoadUrlAction)?.let { store.state.findTab(it.tabId) } ?: return@Middleware
        // A tab's first load comes again once its engine session is linked: only that one counts.
        if (tab.engineState.engineSession == null) return@Middleware
        val contextId = tab.contextId ?: return@Middleware
        val routing = snapshot ?: return@Middleware
        val awaited = routing.relations[contextId].orEmpty().filter { it.value && it.key in routing.awaitingProxyIds }.keys
        RoutingDemands.record(contextId, awaited.toList())
    }

    /** Hands each fresh demand over to Dart, for as long as the caller's coroutine runs. */
    suspend fun handOver(events: GeckoProxyRoutingEvents) {
        while (true) {
            val demand = RoutingDemands.next()
            events.onRoutingDemand(GeckoRoutingDemand(demand.contextId, demand.proxyIds.map { it as String }))
        }
    }
}
