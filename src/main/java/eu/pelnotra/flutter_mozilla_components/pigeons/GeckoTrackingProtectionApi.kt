/*
 * Serves the two tracking protection calls to Dart. setUp binds one channel per call, and each
 * message launches a coroutine on the main dispatcher whose result goes back through replyWith,
 * with Unit replied as null. The codec tags the statistics type (129), the statistics (130) and a
 * record (131), so a statistics list decodes into records whose types are already enums.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoTrackingProtectionApiImpl
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The codec of GeckoTrackingProtectionApi: the standard types, then the statistics' types. */
class GeckoTrackingProtectionApiCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    129 -> (readValue(buffer) as Number?)?.let { TrackingStatisticsType.Companion.ofRaw(it.toInt()) }
    // The first item may be null or any Number and becomes a Long or null; the records were
    // already decoded through tag 131.
    130 -> (readValue(buffer) as List<Any?>).let { TrackingStatistics((it[0] as Number?)?.toLong(), it[1] as List<TrackingStatisticsRecord>) }
    131 -> (readValue(buffer) as List<Any?>).let { TrackingStatisticsRecord(it[0] as TrackingStatisticsType, (it[1] as Number).toLong(), it[2] as String) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, written) = when (value) {
      is TrackingStatisticsType -> 129 to value.raw.toLong()
      is TrackingStatistics -> 130 to value.toList()
      is TrackingStatisticsRecord -> 131 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, written)
  }
}

/** The tracking protection host API that Dart calls: fetchTrackingStatistics, removeAllExceptions. */
object GeckoTrackingProtectionApi {
  /**
   * Built on first use; every channel here shares this instance.
   */
  val codec by lazy { GeckoTrackingProtectionApiCodec() }

  /** Answers each call's channel through api, or stops answering when api is null. */
  fun setUp(binaryMessenger: BinaryMessenger, api: GeckoTrackingProtectionApiImpl?) {
    // Each call hands its continuation to the implementation, which either returns the result at
    // once or returns the suspended marker and resumes the continuation later.
    val calls = mapOf<String, suspend () -> Any?>(
      "fetchTrackingStatistics" to { suspendCoroutineUninterceptedOrReturn { api!!.fetchTrackingStatistics(it) } },
      "removeAllExceptions" to { suspendCoroutineUninterceptedOrReturn { api!!.removeAllExceptions(it) } },
    )
    for ((method, call) in calls) {
      // The !! in the calls is reached only through a handler set for a non-null api; a null api
      // sets a null handler, removing it.
      BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoTrackingProtectionApi.$method", codec)
        .setMessageHandler(api?.let { { _, reply -> CoroutineScope(Dispatchers.Main).launch { replyWith(reply) { call().takeIf { it != Unit } } } } })
    }
  }
}
