package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.push.Push
import eu.pelnotra.flutter_mozilla_components.push.restoreAndRenew

/** The push API's implementation, which holds the components' [push]. */
class GeckoPushApiImpl(private val components: Components) {
    val push: Push get() = components.push

    /** A closed push gives way to a new one, joined to the engine, that restores the remembered distributor. */
    suspend fun restore() {
        val push = components.push.takeUnless { it.closed.get() } ?: Push(components).also { components.push = it }
        push.webPushEngineIntegration
        push.restoreAndRenew()
    }
}
