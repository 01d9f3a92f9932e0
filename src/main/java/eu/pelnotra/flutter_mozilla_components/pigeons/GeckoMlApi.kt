package eu.pelnotra.flutter_mozilla_components.pigeons

import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImpl
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class GeckoMlApi {
    companion object {
        /**
         * Built on first access, then shared by every use of codec.
         */
        val codec: StandardMessageCodec by lazy {
            ScribeCodec()
        }
    }
}

/** The ML API's channels: documents go to the engine's ML, topics and embeddings come back. */
fun GeckoMlApi.Companion.setUp(binaryMessenger: BinaryMessenger, api: GeckoMlApiImpl?) {
    // Handler ids 0-2 in this order; without an api the channels stop answering.
    listOf("predictDocumentTopic", "generateDocumentEmbeddings", "isEngineAvailable").forEachIndexed { id, method ->
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_mozilla_components.GeckoMlApi.$method", codec)
            .setMessageHandler(api?.let { GeckoMlApiMessageHandler(it, id.toByte()) })
    }
}

/** The ML API's codec: its calls carry only standard values (documents, topics, embeddings). */
class ScribeCodec : StandardMessageCodec()
