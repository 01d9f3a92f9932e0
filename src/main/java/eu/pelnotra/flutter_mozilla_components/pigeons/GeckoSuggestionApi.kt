package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.MessageCodec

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
