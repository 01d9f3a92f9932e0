package org.mozilla.appservices.syncmanager.GleanMetrics;

import eu.pelnotra.locale_resolver.pigeons.SynchronizedLazyImpl;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import org.mozilla.experiments.nimbus.NullVariables$$ExternalSyntheticLambda0;
import kotlin.collections.CollectionsKt;

/**
 * Sync metrics for the logins engine, all sent only in the "logins-sync" ping.
 */
public abstract class LoginsSyncV2 {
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
        failureReasonLabel = new StringMetricType(new CommonMetricData("logins_sync_v2",
                "failure_reason", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null,
                false));
        // Indices 24 to 29 continue on the same lambda class used by HistorySyncV2, after that
        // class's 23.
        failureReason$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 24));
        finishedAt$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 25));

        // Ping lifetime clears this counter after every logins-sync ping is submitted.
        incomingLabel = new CounterMetricType(new CommonMetricData("logins_sync_v2",
                "incoming", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null,
                false));
        incoming$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 26));

        outgoingLabel = new CounterMetricType(new CommonMetricData("logins_sync_v2",
                "outgoing", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null,
                false));
        outgoing$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 27));
        outgoingBatches$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 28));
        startedAt$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 29));
        // Unlike the fields above, uid is built by a different lambda class, at index 1. Moving it
        // back to the FxaTabV2 lambda would need an index that class does not already use.
        uid$delegate = new SynchronizedLazyImpl(new NullVariables$$ExternalSyntheticLambda0((byte) 1));
    }
}
