package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The proxy routing host API: Dart hands over its routing snapshot and learns what the browser applied. */
interface GeckoProxyRoutingApi {
  fun applyRoutingSnapshot(snapshot: GeckoProxyRoutingSnapshot): GeckoProxyRoutingStatus

  companion object {
    val codec: MessageCodec<Any?> by lazy { GeckoProxyRoutingCodec() }

    fun setUp(binaryMessenger: BinaryMessenger, api: GeckoProxyRoutingApi?) =
      setUpHostApi(binaryMessenger, "GeckoProxyRoutingApi", "", codec, api != null, mapOf(
        "applyRoutingSnapshot" to { args -> api!!.applyRoutingSnapshot(args[0] as GeckoProxyRoutingSnapshot) },
      ))
  }
}

/** The proxy routing Flutter API: a context that needs proxies that Dart has not started yet. */
class GeckoProxyRoutingEvents(private val binaryMessenger: BinaryMessenger) {
  fun onRoutingDemand(demand: GeckoRoutingDemand) {
    BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoProxyRoutingEvents.onRoutingDemand", GeckoProxyRoutingApi.codec)
      .send(listOf(demand)) { }
  }
}

/** The codec of the proxy routing channels: the standard types, then the routing pigeons. */
class GeckoProxyRoutingCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    129 -> (readValue(buffer) as List<Any?>?)?.let { GeckoProxySettings.fromList(it) }
    130 -> (readValue(buffer) as List<Any?>?)?.let { GeckoProxyRoutingSnapshot.fromList(it) }
    131 -> (readValue(buffer) as List<Any?>?)?.let { GeckoProxyRoutingStatus(it[0] as Boolean, (it[1] as Number?)?.toLong()) }
    132 -> (readValue(buffer) as List<Any?>?)?.let { GeckoRoutingDemand(it[0] as String, it[1] as List<String>) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, list) = when (value) {
      is GeckoProxySettings -> 129 to value.toList()
      is GeckoProxyRoutingSnapshot -> 130 to value.toList()
      is GeckoProxyRoutingStatus -> 131 to value.toList()
      is GeckoRoutingDemand -> 132 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, list)
  }
}
