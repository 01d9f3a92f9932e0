/*
 * Adds two tagged types to the standard codec, 129 for PointerHitTest and 130 for PointerTarget,
 * each sent as its list form.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The codec of the pointer input channels: the standard types, then the hit test and its target. */
class PointerInputPigeonCodec : StandardMessageCodec() {
  /**
   * The type byte is signed, so and 0xFF maps it to 0..255; without it, id 129 would read as -127
   * and match neither branch.
   */
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    129 -> (readValue(buffer) as List<Any?>?)?.let { PointerHitTest.fromList(it) }
    130 -> (readValue(buffer) as List<Any?>?)?.let { PointerTarget.fromList(it) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, list) = when (value) {
      is PointerHitTest -> 129 to value.toList()
      is PointerTarget -> 130 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    // The list is written through this codec again, so a PointerTarget inside a hit test's list
    // gets its own 130 tag.
    writeValue(stream, list)
  }
}
