/*
 * Decodes and encodes the sync API's values. The engine value travels as a long code under tag
 * 129, and the five sync data classes travel as lists under tags 130 to 134. Any other tag or
 * value goes to the standard codec.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The codec of GeckoSyncApi: the standard types, then SyncEngineValue as its raw code and the sync data classes as lists. */
class GeckoSyncPigeonCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    val id = type.toInt() and 0xFF
    if (id == 129) {
      // The code becomes the enum through its companion's ofRaw, given the enum's class together
      // with the code.
      return (readValue(buffer) as Long?)?.let { SyncEngineValue.Companion.ofRaw(SyncEngineValue::class.java, it.toInt()) }
    }
    // Each of the tags 130 to 134 carries exactly one list, read here before the tag picks the
    // class, so the else branch below is tag 134.
    val list = if (id in 130..134) readValue(buffer) as List<Any?> else return super.readValueOfType(type, buffer)
    return when (id) {
      130 -> SyncAccountInfo(
        list[0] as Boolean, list[1] as Boolean, list[2] as Boolean, list[3] as String?, list[4] as String?,
        list[5] as Long?, list[6] as List<SyncEngineStatus>?,
      )
      131 -> SyncEngineStatus(list[0] as SyncEngineValue?, list[1] as Boolean)
      132 -> SyncDevice(list[0] as String, list[1] as String, list[2] as Boolean, list[3] as Boolean)
      133 -> SyncDeviceTabs(list[0] as String, list[2] as List<*>?, list[1] as String?)
      else -> SyncIncomingTab(list[0] as String, list[1] as String, list[2] as String?, list[3] as String?)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, content) = when (value) {
      is SyncEngineValue -> 129 to value.raw.toLong()
      is SyncAccountInfo -> 130 to value.toList()
      is SyncEngineStatus -> 131 to value.toList()
      is SyncDevice -> 132 to value.toList()
      is SyncDeviceTabs -> 133 to value.toList()
      is SyncIncomingTab -> 134 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, content)
  }
}
