/*
 * Adapts a captured function to a different argument or result shape, with classId choosing the
 * conversion: casting the argument, wrapping a throwable or value in a Result, unwrapping a
 * gesture node, or updating one field of a tab. The captured function is called at most once per
 * invoke, and both classId and function are fixed at construction. The snapshot case also updates
 * the shared open-snapshot set in SnapshotKt under its lock.
 */
package mozilla.components.service.fxa;

import androidx.compose.foundation.GestureNode;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.node.TraversableNode;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import eu.pelnotra.flutter_mozilla_components.pigeons.AddonUpdateAttemptInfo;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mozilla.appservices.fxaclient.FxaException;
import mozilla.components.browser.state.state.ReaderState;
import mozilla.components.browser.state.state.TabSessionState;

/**
 * Several single-argument lambdas capturing a [function], merged into one class; [classId] selects the body.
 */
public final class ExternalSyntheticLambda1 implements Function1 {
    /**
     * Values 0 to 9 select a named case; any other value treats the argument as an FxaException.
     */
    public final byte classId;
    public final Function1 function;

    public ExternalSyntheticLambda1(Function1 function, byte classId) {
        this.classId = classId;
        this.function = function;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (classId) {
            case 0:
                // Only the Authentication subtype is accepted here; any other FxaException fails
                // the cast.
                return function.invoke((FxaException.Authentication) obj);
            case 1:
                return function.invoke((Long) obj);
            case 2:
                {
                    TraversableNode node = (TraversableNode) obj;
                    // Only a GestureNode has a gesture connection to pass on. Any other node
                    // fails with the message below.
                    if (node instanceof GestureNode) {
                        return (Boolean) function.invoke(((GestureNode) node).gestureConnection);
                    }
                    throw new IllegalStateException("Node is not a GestureNode instance");
                }
            case 3:
                {
                    // The new snapshot's id is added to openSnapshots, and the returned set is
                    // stored back while SnapshotKt.lock is held, so concurrent openers cannot
                    // overwrite each other's update.
                    Snapshot snapshot = (Snapshot) function.invoke((SnapshotIdSet) obj);
                    synchronized (SnapshotKt.lock) {
                        SnapshotKt.openSnapshots = SnapshotKt.openSnapshots.set(snapshot.getSnapshotId());
                    }
                    return snapshot;
                }
            case 4:
                // Case 4 builds the failed Result directly, while cases 5 to 7 go through
                // createFailure; each hands the failure and the function to the helper and returns
                // Unit.
                TableInfo$$ExternalSyntheticOutline0.m(new Result.Failure((Throwable) obj), function);
                return Unit.INSTANCE;
            case 5:
            case 6:
            case 7:
                TableInfo$$ExternalSyntheticOutline0.m(ResultKt.createFailure((Throwable) obj), function);
                return Unit.INSTANCE;
            case 8:
                // The function's own result is dropped; callers always get Unit.
                function.invoke(ResultBoxes.box((AddonUpdateAttemptInfo) obj));
                return Unit.INSTANCE;
            case 9:
                {
                    TabSessionState state = (TabSessionState) obj;
                    // Every field is copied as is except the reader state, which is replaced by
                    // what the function returns for the current one.
                    return state.copy(state.getId(), state.getContent(), state.getParentId(), state.getContextId(),
                            state.getLastAccess(), state.getCreatedAt(), (ReaderState) function.invoke(state.getReaderState()),
                            state.getEngineState(), state.getTranslationsState(), state.mediaSessionState, state.lastMediaAccessState);
                }
            default:
                return function.invoke((FxaException) obj);
        }
    }
}
