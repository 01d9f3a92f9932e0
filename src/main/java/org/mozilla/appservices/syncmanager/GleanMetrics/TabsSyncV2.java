package org.mozilla.appservices.syncmanager.GleanMetrics;

import eu.pelnotra.locale_resolver.pigeons.SynchronizedLazyImpl;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import org.mozilla.experiments.nimbus.NullVariables$$ExternalSyntheticLambda0;
import kotlin.collections.CollectionsKt;

/**
 * Sync metrics for the tabs engine, all sent only in the "tabs-sync" ping.
 */
public abstract class TabsSyncV2 {
    public static final StringMetricType failureReasonLabel;
    public static final SynchronizedLazyImpl failureReason$delegate;
    public static final SynchronizedLazyImpl finishedAt$delegate;
    public static final SynchronizedLazyImpl incoming$delegate;
    public static final CounterMetricType incomingLabel;
    public static final SynchronizedLazyImpl outgoing$delegate;
    public static final CounterMetricType outgoingLabel;
    public static final SynchronizedLazyImpl outgoingBatches$delegate;
    public static final SynchronizedLazyImpl startedAt$delegate;
    public static final SynchronizedLazyImpl uid$delegate;

    static {
        // Lazy metrics are created on first access by a shared lambda selected by its index.
        failureReasonLabel = new StringMetricType(new CommonMetricData("tabs_sync_v2",
                "failure_reason", CollectionsKt.listOf("tabs-sync"), Lifetime.PING, false, null,
                false));
        // NullVariables lambda indices 6 to 12 follow SyncV2's 4 and 5. Each index must stay
        // unique across every class that uses this lambda.
        failureReason$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 6));
        finishedAt$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 7));

        // The counter has ping lifetime, so it restarts from zero after each tabs-sync ping is
        // submitted.
        incomingLabel = new CounterMetricType(new CommonMetricData("tabs_sync_v2",
                "incoming", CollectionsKt.listOf("tabs-sync"), Lifetime.PING, false, null,
                false));
        incoming$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 8));

        outgoingLabel = new CounterMetricType(new CommonMetricData("tabs_sync_v2",
                "outgoing", CollectionsKt.listOf("tabs-sync"), Lifetime.PING, false, null,
                false));
        outgoing$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 9));
        outgoingBatches$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 10));
        startedAt$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 11));
        uid$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 12));
    }
}
