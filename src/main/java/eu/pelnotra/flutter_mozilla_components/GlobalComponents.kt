package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import java.util.concurrent.CopyOnWriteArraySet
import mozilla.components.support.base.log.Log

/** The process's components and the viewport values that the pigeons set and read. */
object GlobalComponents {
    @JvmField
    @Volatile
    var _components: Components? = null

    @JvmField
    @Volatile
    var dynamicToolbarMaxHeightPx: Int = 0

    @JvmField
    @Volatile
    var verticalClippingPx: Int = 0

    /** The viewport API's holder (its pending toolbar height), once the plugin has set it up. */
    @JvmField
    @Volatile
    var viewportApi: ViewportState? = null

    /** Told the bottom inset of the viewport each time it changes. */
    @JvmField
    val bottomViewportInsetListeners: MutableSet<(Int) -> Unit> = CopyOnWriteArraySet()

    val requireComponents: Components
        get() = _components ?: error("Components not initialized")

    /**
     * The components, whose events go to the Flutter engine attached last: the ones there are, else
     * new ones. A null messenger (the engine detached) sends the events nowhere.
     */
    @Synchronized
    fun ensureComponents(context: Context, binaryMessenger: BinaryMessenger?): Components {
        EngineMessenger.target = binaryMessenger
        return ensureExternalComponents(context)
    }

    /**
     * The components for a start outside the Flutter engine (a service or a worker): the ones
     * there are, else new ones whose events go nowhere until an engine attaches; their creation is
     * logged at [priority].
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun ensureExternalComponents(context: Context, priority: Log.Priority = Log.Priority.DEBUG): Components =
        _components ?: Components(context.applicationContext, EngineMessenger).also {
            _components = it
            Log.log(priority, message = "Components created for a start outside the Flutter engine")
        }

    /** Hands messages on to the attached engine's messenger; without one, Dart gets nothing. */
    private val EngineMessenger = EngineMessengerProxy()
}
