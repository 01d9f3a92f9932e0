package eu.pelnotra.flutter_mozilla_components.feature

/**
 * A request to route [contextId] through [proxyIds], recorded at
 * [recordedAtMs] (elapsed realtime).
 */
data class RoutingDemand(val contextId: String, val proxyIds: List<*>, val recordedAtMs: Long)
