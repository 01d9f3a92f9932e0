package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.MessageCodec

interface GeckoDeleteBrowsingDataController {
  companion object {
    /** The codec used by GeckoDeleteBrowsingDataController, created on first use. */
    val codec: MessageCodec<Any?> by lazy {
      // By default, lazy is synchronized, so concurrent first reads still build only one codec.
      `GeckoLogging$$ExternalSyntheticLambda0`(11.toByte()).invoke() as MessageCodec<Any?>
    }
  }
}
