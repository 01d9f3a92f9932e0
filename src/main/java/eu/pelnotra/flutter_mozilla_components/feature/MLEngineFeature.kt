package eu.pelnotra.flutter_mozilla_components.feature

import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mozilla.components.browser.engine.gecko.GeckoEngine

/** Sends ML requests to the engine one at a time, in the order they are scheduled. */
object MLEngineFeature {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))

    private val engine get() = GlobalComponents.requireComponents.core.engine as GeckoEngine

    fun isAvailable(): Boolean = GlobalComponents._components?.core?.engine is GeckoEngine

    fun scheduleRequest(action: String, json: String, consumer: AwaitResultConsumer) {
        scope.launch {
            try {
                consumer.onResult(engine.mlRequest(action, json))
            } catch (e: Exception) {
                consumer.onError(e)
            }
        }
    }
}
