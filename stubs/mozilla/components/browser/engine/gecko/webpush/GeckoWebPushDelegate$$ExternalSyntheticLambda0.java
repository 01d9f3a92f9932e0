// Stand-in for a lambda of android-components' GeckoWebPushDelegate (browser-engine-gecko): it hands
// the subscription that the app made for a page (null when none could be made) to the engine, which
// completes the page's subscribe with it.
package mozilla.components.browser.engine.gecko.webpush;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mozilla.components.concept.engine.webpush.WebPushSubscription;

public final class GeckoWebPushDelegate$$ExternalSyntheticLambda0 implements Function1<WebPushSubscription, Unit> {
  private final Function1<WebPushSubscription, Unit> result;

  public GeckoWebPushDelegate$$ExternalSyntheticLambda0(Function1<WebPushSubscription, Unit> result) {
    this.result = result;
  }

  @Override
  public Unit invoke(WebPushSubscription subscription) {
    return result.invoke(subscription);
  }
}
