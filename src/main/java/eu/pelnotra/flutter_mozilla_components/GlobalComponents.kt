package eu.pelnotra.flutter_mozilla_components

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArraySet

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

    /** Told the bottom inset of the viewport each time it changes. */
    @JvmField
    val bottomViewportInsetListeners: MutableSet<(Int) -> Unit> = CopyOnWriteArraySet()

    val requireComponents: Components
        get() = _components ?: error("Components not initialized")

    /** The components of the Flutter plugin's engine: the ones there are, else new ones sending to it. */
    @Synchronized
    fun ensureComponents(context: Context, binaryMessenger: BinaryMessenger): Components =
        _components ?: Components(context.applicationContext, binaryMessenger).also { _components = it }

    /**
     * The components for a start outside the Flutter engine (a service or a worker): the ones
     * there are, else new ones whose events go nowhere until an engine attaches.
     */
    @JvmStatic
    fun ensureExternalComponents(context: Context): Components = ensureComponents(context, NoEngineMessenger)

    private object NoEngineMessenger : BinaryMessenger {
        override fun send(channel: String, message: ByteBuffer?) = Unit

        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            callback?.reply(null)
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) = Unit
    }
}
