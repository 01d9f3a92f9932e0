// Stand-in for mozilla android-components' concept-engine web push: the engine asks the app's
// delegate for a page's subscription and the app hands the engine its pages' push messages.
package mozilla.components.concept.engine.webpush

/** A page's push subscription: the endpoint that the push server sends to, and its keys. */
class WebPushSubscription(
    val scope: String,
    val endpoint: String,
    val appServerKey: ByteArray?,
    val publicKey: ByteArray,
    val authSecret: ByteArray,
)

/** The app's side of web push that the engine asks: a subscription for a page's scope. */
interface WebPushDelegate {
    fun onSubscribe(scope: String, serverKey: ByteArray?, onSubscribe: (WebPushSubscription?) -> Unit)
}

/** The engine's side: a push message for a scope, or a scope whose subscription is no longer valid. */
interface WebPushHandler {
    fun onPushMessage(scope: String, message: ByteArray?)

    fun onSubscriptionChanged(scope: String)
}
