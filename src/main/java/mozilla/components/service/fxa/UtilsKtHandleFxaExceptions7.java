/*
 * Runs one of three suspendable account tasks, chosen by classId, on a captured block that is
 * either a Function0 or a FirefoxAccount. Each invoke first calls create to get a fresh instance
 * bound to the given continuation, then starts invokeSuspend with Unit. The result is a Boolean, a
 * converted access token, or the token server endpoint URL.
 */
package mozilla.components.service.fxa;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import mozilla.appservices.fxaclient.AccessTokenInfo;
import mozilla.appservices.fxaclient.FxaClient;
import mozilla.appservices.fxaclient.ScopedKey;
import mozilla.components.concept.sync.OAuthScopedKey;

public final class UtilsKtHandleFxaExceptions7 extends SuspendLambda implements Function1<Object, Object> {
    public final byte classId;
    /**
     * Holds a Function0 for case 0 and a FirefoxAccount for every other classId; create passes it
     * on unchanged.
     */
    public final Object block;

    public UtilsKtHandleFxaExceptions7(Object block, Continuation continuation, byte classId) {
        super(1, continuation);
        this.classId = classId;
        this.block = block;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new UtilsKtHandleFxaExceptions7(this.block, continuation, this.classId);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((UtilsKtHandleFxaExceptions7) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of running the body.
        ResultKt.throwOnFailure(obj);
        switch (classId) {
            case 0:
                ((Function0) block).invoke();
                // The block's return value is ignored; success is reported as true.
                return Boolean.TRUE;
            case 1:
                {
                    // Fetches a sync-scoped access token and converts it to the concept type.
                    AccessTokenInfo info = ((FirefoxAccount) block).inner.getAccessToken(
                            "https://identity.mozilla.com/apps/oldsync");
                    ScopedKey key = info.getKey();
                    OAuthScopedKey scopedKey;
                    // When the token has no key, the concept token carries a null scoped key;
                    // otherwise the four key fields are copied one to one.
                    if (key != null) {
                        scopedKey = new OAuthScopedKey(key.getKty(), key.getScope(), key.getKid(), key.getK());
                    } else {
                        scopedKey = null;
                    }
                    return new mozilla.components.concept.sync.AccessTokenInfo(info.getScope(), info.getToken(),
                            scopedKey, info.getExpiresAt());
                }
            default:
                // Reached for classId 2 and for every value other than 0 and 1.
                return ((FirefoxAccount) block).inner.getTokenServerEndpointURL();
        }
    }
}
