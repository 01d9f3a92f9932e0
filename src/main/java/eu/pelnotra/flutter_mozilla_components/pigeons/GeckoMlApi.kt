package eu.pelnotra.flutter_mozilla_components.pigeons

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
