/*
 * Encodes the two site permission enums by their raw codes (tags 129 and 130) and SitePermissions
 * as a list (tag 131), so the tag tells which enum a code belongs to.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** A site permission's decision. */
enum class SitePermissionStatus(val raw: Int) {
  BLOCKED(0),
  NO_DECISION(1),
  ALLOWED(2);

  companion object {
    /**
     * Scans the constants for the code; a code with no constant gives null rather than an error.
     */
    fun ofRaw(raw: Int): SitePermissionStatus? = values().firstOrNull { it.raw == raw }
  }
}

/** Whether a site may play media on its own. */
enum class AutoplayStatus(val raw: Int) {
  BLOCKED(0),
  ALLOWED(1);

  companion object {
    fun ofRaw(raw: Int): AutoplayStatus? = values().firstOrNull { it.raw == raw }
  }
}

/** The codec of GeckoSitePermissionsApi: the standard types, then its enums and SitePermissions. */
class GeckoSitePermissionsApiCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    129 -> (readValue(buffer) as Number?)?.let { SitePermissionStatus.ofRaw(it.toInt()) }
    // The tag picks the enum: the code 2 gives ALLOWED under tag 129 but null under tag 130, where
    // ALLOWED is 1.
    130 -> (readValue(buffer) as Number?)?.let { AutoplayStatus.ofRaw(it.toInt()) }
    131 -> (readValue(buffer) as List<Any?>?)?.let { SitePermissions.fromList(it) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, written) = when (value) {
      is SitePermissionStatus -> 129 to value.raw.toLong()
      is AutoplayStatus -> 130 to value.raw.toLong()
      is SitePermissions -> 131 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, written)
  }
}
