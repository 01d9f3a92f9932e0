/*
 * Maps one argument to a result through a switch on the stored classId, so one class serves many
 * unrelated callbacks across account, sync, messaging, JSON and extension code. A caller builds an
 * instance with a fixed classId and passes it wherever a Function1 is expected. Each invoke casts
 * the argument to the type its case needs, so a mismatched argument fails with ClassCastException.
 * Instances share no state except the static fields that the WorkersLiveDataObserver and
 * WebExtensionSupport cases read or complete.
 */
package mozilla.components.service.fxa;

import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import mozilla.appservices.fxaclient.FxaException;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.concept.sync.AccountObserver;
import mozilla.components.concept.sync.AuthFlowError;
import mozilla.components.service.fxa.sync.SyncStatusObserver;
import mozilla.components.service.fxa.sync.WorkersLiveDataObserver;
import mozilla.components.service.nimbus.messaging.MessageData;
import mozilla.components.service.nimbus.messaging.Messaging;
import mozilla.components.service.nimbus.messaging.NimbusMessagingStorage;
import mozilla.components.service.nimbus.messaging.StyleData;
import mozilla.components.support.webextensions.WebExtensionSupport;

/**
 * Several single-argument lambdas merged into one class; [classId] selects the body.
 */
public final class ExternalSyntheticLambda0 implements Function1 {
    /**
     * Values 0 to 28 select a named case; any other value, negative ones included, runs the
     * default Throwable handler.
     */
    public final byte classId;

    public ExternalSyntheticLambda0(byte classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0:
                return Boolean.FALSE;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return null;
            case 7:
                // Wraps the exception in a failed Result and passes it to ResultBoxes.box, so the
                // caller receives the error as a value instead of a throw.
                return ResultBoxes.box(ResultKt.createFailure((FxaException) obj));
            // Cases 8 to 15 each notify the given observer once and return Unit; 12 and 14 act
            // alike, as do 13 and 15.
            case 8:
                ((AccountObserver) obj).onAuthenticationProblems();
                return unit;
            case 9:
                ((AccountObserver) obj).onLoggedOut();
                return unit;
            case 10:
                ((AccountObserver) obj).onFlowError(AuthFlowError.FailedToBeginAuth);
                return unit;
            case 11:
                ((AccountObserver) obj).onFlowError(AuthFlowError.FailedToCompleteAuth);
                return unit;
            case 12:
                ((SyncStatusObserver) obj).onStarted();
                return unit;
            case 13:
                ((SyncStatusObserver) obj).onIdle();
                return unit;
            case 14:
                ((SyncStatusObserver) obj).onStarted();
                return unit;
            case 15:
                ((SyncStatusObserver) obj).onIdle();
                return unit;
            case 16:
                {
                    List<WorkInfo> infos = (List<WorkInfo>) obj;
                    // Does nothing when no dispatcher is set or the list is null; an empty list
                    // reports false, since no state is RUNNING.
                    if (WorkersLiveDataObserver.dispatcher != null && infos != null) {
                        // The list's size becomes the initial capacity, and a single RUNNING
                        // worker among the collected states is enough to report true.
                        ArrayList<Object> states = new ArrayList<>(
                                CollectionsKt.collectionSizeOrDefault(infos, 10));
                        for (WorkInfo info : infos) {
                            states.add(info.state);
                        }
                        WorkersLiveDataObserver.dispatcher.workersStateChanged(states.contains(WorkInfo.State.RUNNING));
                    }
                    return unit;
                }
            case 17:
                ((JsonBuilder) obj).setIgnoreUnknownKeys(true);
                return unit;
            case 18:
                return Messaging.$r8$lambda$qkwDuYdC_uUxRIrzVsnyt5D72uw((StyleData) obj);
            case 19:
                return Messaging.$r8$lambda$8Zb_VhUMFnlqBhs4KE5tSkszTvI((MessageData) obj);
            case 20:
                return NimbusMessagingStorage.$r8$lambda$ulCZ0ypD1G_52FlpjCNeZCmDmro((String) obj);
            case 21:
                // Doubles with int arithmetic, so 21 gives 42 and Integer.MAX_VALUE wraps to -2.
                return ((Integer) obj).intValue() * 2;
            case 22:
                return unit;
            case 23:
                {
                    // Formats the byte as two lowercase hex digits.
                    byte value = (Byte) obj;
                    // The shift keeps the sign, but the mask drops it: for -1 both indexes are 15,
                    // giving "ff"; for 42 they are 2 and 10, giving "2a".
                    char[] chars = {"0123456789abcdef".charAt(value >> 4 & 0xf),
                            "0123456789abcdef".charAt(value & 0xf)};
                    return new String(chars);
                }
            case 24:
            case 25:
            case 26:
            case 27:
                return unit;
            case 28:
                // Returns the extensions of the given state without changing them.
                return ((BrowserState) obj).extensions;
            default:
                {
                    // Logs the failure, then completes initializationResult exceptionally with the
                    // same throwable so anything waiting on it sees the error.
                    Throwable th = (Throwable) obj;
                    WebExtensionSupport.logger.error("Failed to query installed extension", th);
                    WebExtensionSupport.initializationResult.completeExceptionally(th);
                    return unit;
                }
        }
    }
}
