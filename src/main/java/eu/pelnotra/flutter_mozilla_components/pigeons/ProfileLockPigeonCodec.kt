/*
 * Adds two tagged types to the standard codec: 129 carries a ProfilePasswordOutcome as its raw
 * number, and 130 carries a ProfilePasswordReply as a list of outcome and retryAfterMs.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The codec of the profile lock's channels: the standard types, then the password check's outcome and reply. */
class ProfileLockPigeonCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    // Any Number is accepted and cut to Int, since the raw value is written as a Long; a null
    // value reads back as null.
    129 -> (readValue(buffer) as Number?)?.let { ProfilePasswordOutcome.Companion.ofRaw(ProfilePasswordOutcome::class.java, it.toInt()) }
    130 -> (readValue(buffer) as List<Any?>?)?.let { ProfilePasswordReply.fromList(it) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, content) = when (value) {
      is ProfilePasswordOutcome -> 129 to value.raw.toLong()
      is ProfilePasswordReply -> 130 to listOf(value.outcome, value.retryAfterMs)
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    // The content is written through this codec again, so the outcome inside a reply's list is
    // itself tagged 129.
    writeValue(stream, content)
  }
}
