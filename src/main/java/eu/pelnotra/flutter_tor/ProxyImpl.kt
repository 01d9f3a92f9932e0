package eu.pelnotra.flutter_tor

import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.push.Push
import eu.pelnotra.flutter_mozilla_components.push.restoreAndRenew
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/**
 * A name of the shrunk build for merged classes. As a BinaryMessenger (the components' messenger,
 * which the profile lock's Flutter API sends through) it hands messages on to the Flutter engine
 * attached last, [target]; without one, Dart gets nothing and a reply comes back empty. Made from
 * the components, it is the push API's implementation, which holds their [push].
 */
class ProxyImpl() : BinaryMessenger {
    constructor(components: Components) : this() {
        this.components = components
    }

    private var components: Components? = null

    val push: Push get() = components!!.push

    /** A closed push gives way to a new one, joined to the engine, that restores the remembered distributor. */
    suspend fun restore() {
        val components = components!!
        val push = components.push.takeUnless { it.closed.get() } ?: Push(components).also { components.push = it }
        push.webPushEngineIntegration
        push.restoreAndRenew()
    }

    @Volatile
    @JvmField
    var target: BinaryMessenger? = null

    override fun send(channel: String, message: ByteBuffer?) {
        target?.send(channel, message)
    }

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        target?.send(channel, message, callback) ?: callback?.reply(null)
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        target?.setMessageHandler(channel, handler)
    }
}
