/*
 * One Kotlin function object with two behaviours, fixed by kind when it is built. It either
 * converts an incoming subscription to the engine's type and forwards it, or logs a failure and
 * reports null. The order of the constructor's arguments picks the behaviour, so swapping them
 * changes what invoke does.
 */
package eu.pelnotra.flutter_mozilla_components.push;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mozilla.components.concept.engine.webpush.WebPushSubscription;

import org.ironfoxoss.unifiedpush.AutoPushSubscription;

public final class WebPushSubscribeCallback implements Function1 {
    // 0: subscribe failed, 1: subscribe succeeded
    public final byte kind;
    public final Function1<WebPushSubscription, Unit> callback;
    public final WebPushEngineDelegate delegate;

    public WebPushSubscribeCallback(Function1<WebPushSubscription, Unit> callback, WebPushEngineDelegate delegate) {
        // Passing the callback first marks success; invoke will then expect an
        // AutoPushSubscription.
        kind = 1;
        this.callback = callback;
        this.delegate = delegate;
    }

    /**
     * Delegate first means the failure kind.
     */
    public WebPushSubscribeCallback(WebPushEngineDelegate delegate, Function1<WebPushSubscription, Unit> callback) {
        kind = 0;
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    // The incoming argument is ignored here. The error goes to the delegate's
                    // logger, and the callback receives null in place of a subscription.
                    delegate.logger.error("Error on push onSubscribe.", null);
                    callback.invoke(null);
                    return unit;
                }
            default:
                {
                    // Every kind other than 0 ends up here. A non-null argument that is not an
                    // AutoPushSubscription throws ClassCastException, and the delegate's decodeKey
                    // is passed to the converter unchanged.
                    AutoPushSubscription subscription = (AutoPushSubscription) o;
                    callback.invoke(EnginePushSubscriptionKt.toEnginePushSubscription(subscription, delegate.decodeKey));
                    return unit;
                }
        }
    }
}
