package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoSuggestionApiImpl
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class GeckoSuggestionApi {
  companion object {
    /**
     * The codec is built on first use and then shared by every channel of this API.
     */
    val codec: MessageCodec<Any?> by lazy {
      GeckoSuggestionApiCodec()
    }
  }
}

/** The suggestion API's channels: 0 answers a query with every type's suggestions; 1 sends each asked type's as an event. */
fun GeckoSuggestionApi.Companion.setUp(binaryMessenger: BinaryMessenger, api: GeckoSuggestionApiImpl?) {
  listOf("querySuggestions", "requestSuggestions").forEachIndexed { id, method ->
    BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoSuggestionApi.$method", codec)
      .setMessageHandler(api?.let { GeckoSuggestionMessageHandler(it, id.toByte()) })
  }
}

/** Where a suggestion comes from: the visited pages, the open tabs, or the search engine. */
enum class GeckoSuggestionType(val raw: Int) {
  HISTORY(0),
  TABS(1),
  SEARCH(2);

  companion object {
    fun ofRaw(raw: Int): GeckoSuggestionType? = entries.firstOrNull { it.raw == raw }
  }
}

/** One suggestion: what to show, the page it opens (none for a search), and the open tab it is (tabs only). */
data class GeckoSuggestion(val type: GeckoSuggestionType, val title: String, val url: String?, val tabId: String?) {
  fun toList(): List<Any?> = listOf(type, title, url, tabId)

  companion object {
    @JvmStatic
    fun fromList(list: List<Any?>) = GeckoSuggestion(list[0] as GeckoSuggestionType, list[1] as String, list[2] as String?, list[3] as String?)
  }
}

/** The suggestions' Flutter API: results go to Dart on onSuggestionResult [sequence, type, suggestions]. */
class GeckoSuggestionEvents(val binaryMessenger: BinaryMessenger, val messageChannelSuffix: String = "") {
  companion object {
    val codec: MessageCodec<Any?> by lazy { GeckoSuggestionApiCodec() }
  }
}

/** The codec of the suggestion channels: the standard types, the suggestion type and the suggestion. */
class GeckoSuggestionApiCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
    129 -> (readValue(buffer) as Long?)?.let { GeckoSuggestionType.ofRaw(it.toInt()) }
    130 -> (readValue(buffer) as List<Any?>?)?.let { GeckoSuggestion.fromList(it) }
    else -> super.readValueOfType(type, buffer)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    val (id, form) = when (value) {
      is GeckoSuggestionType -> 129 to value.raw.toLong()
      is GeckoSuggestion -> 130 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    stream.write(id)
    writeValue(stream, form)
  }
}
