package eu.pelnotra.flutter_mozilla_components.push

import android.util.Base64
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.webpush.WebPushSubscription
import mozilla.components.support.base.log.logger.Logger
import org.ironfoxoss.unifiedpush.AutoPushFeature
import org.ironfoxoss.unifiedpush.AutoPushSubscription

/** The engine's form of a subscription of the AutoPush client's, its keys turned into bytes by [decode]. */
fun toEnginePushSubscription(subscription: AutoPushSubscription, decode: Function1<String, ByteArray>) = WebPushSubscription(
    subscription.scope,
    subscription.endpoint,
    subscription.appServerKey?.let(decode),
    decode(subscription.publicKey),
    decode(subscription.authKey),
)

/** The engine's web push joined to the AutoPush client: pages subscribe through it, and it takes their messages. */
class WebPushEngineIntegration(engine: Engine, feature: AutoPushFeature) {
    private val handler = engine.registerWebPushDelegate(
        WebPushEngineDelegate(Logger("WebPushEngineIntegration"), { Base64.decode(it, Base64.URL_SAFE) }, feature),
    )

    fun onPushMessage(scope: String, payload: ByteArray) = handler.onPushMessage(scope, payload)

    /** The scope's endpoint is no longer valid: its page subscribes again. */
    fun invalidateEndpoint(scope: String) = handler.onSubscriptionChanged(scope)
}
