/*
 * Connects Dart's Tor calls to one TorManager for each engine the plugin attaches to. On attach it
 * builds the manager around a log handler and serves that handler as the log event stream. It also
 * registers one message channel per call, named by the API prefix plus the method name. Each
 * message starts a coroutine on the main dispatcher that runs the call on the IO dispatcher and
 * replies through replyWith with null. Detaching stops the manager.
 */
package eu.pelnotra.flutter_tor

import eu.pelnotra.flutter_mozilla_components.pigeons.replyWith
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dart's Tor: the host API `TorApi` (start, requestNewIdentity, stop; each answers once its work
 * is done) and the log stream `TorEventStreams.log`, for each engine it attaches to.
 */
class FlutterTorPlugin : FlutterPlugin {
    /**
     * Set only in onAttachedToEngine, so reading it before the first attach throws.
     */
    lateinit var torManager: TorManager
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val logHandler = TorLogHandler()
        torManager = TorManager(binding.applicationContext, logHandler)
        EventChannel(binding.binaryMessenger, LOG_CHANNEL, StandardMethodCodec.INSTANCE).setStreamHandler(logHandler)
        val calls = mapOf<String, suspend () -> Unit>(
            "start" to { torManager.start() },
            "requestNewIdentity" to { torManager.requestNewIdentity().join() },
            "stop" to { torManager.stop() },
        )
        for ((method, call) in calls) {
            BasicMessageChannel(binding.binaryMessenger, "$API.$method", StandardMessageCodec.INSTANCE).setMessageHandler { _, reply ->
                scope.launch { replyWith(reply) { withContext(Dispatchers.IO) { call() }; null } }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        torManager.stop()
    }

    companion object {
        const val API = "dev.flutter.pigeon.flutter_tor.TorApi"
        const val LOG_CHANNEL = "dev.flutter.pigeon.flutter_tor.TorEventStreams.log"
    }
}
