// The web-push delegate that the engine asks for a page's push subscription, which it gets from the
// AutoPush client.
package eu.pelnotra.flutter_mozilla_components.push

import android.util.Base64
import mozilla.components.concept.engine.webpush.WebPushDelegate
import mozilla.components.concept.engine.webpush.WebPushSubscription
import mozilla.components.support.base.log.logger.Logger
import org.ironfoxoss.unifiedpush.AutoPushFeature

class WebPushEngineDelegate(
    /** The delegate's logger. */
    @JvmField val logger: Logger,
    /** Turns a key of the client's (a base64url text) into its bytes. */
    @JvmField val decodeKey: (String) -> ByteArray,
    private val feature: AutoPushFeature,
) : WebPushDelegate {
    override fun onSubscribe(scope: String, serverKey: ByteArray?, onSubscribe: (WebPushSubscription?) -> Unit) = feature.subscribe(
        scope,
        serverKey?.let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) },
        { WebPushSubscribeCallback(this, onSubscribe).invoke(it) },
        { WebPushSubscribeCallback(onSubscribe, this).invoke(it) },
    )
}
