/*
 * Holds the metrics for one history sync under category "history_sync_v2", each sent only in the
 * "history-sync" ping. One string and two counter metrics are built eagerly at class
 * initialization. The seven kotlin.Lazy fields are created by SyncEngineMetricInitializer on first
 * access, under a lock, so concurrent first reads share one instance.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class HistorySyncV2 {
    public static final StringMetricType failureReasonLabel;
    public static final Lazy failureReason$delegate;
    public static final Lazy finishedAt$delegate;
    public static final Lazy incoming$delegate;
    public static final CounterMetricType incomingLabel;
    public static final Lazy outgoing$delegate;
    public static final CounterMetricType outgoingLabel;
    public static final Lazy outgoingBatches$delegate;
    public static final Lazy startedAt$delegate;
    public static final Lazy uid$delegate;

    static {
        // Lazy metrics are created on first access by a shared lambda selected by its index.
        failureReasonLabel = new StringMetricType(new CommonMetricData("history_sync_v2",
                "failure_reason", CollectionsKt.listOf("history-sync"), Lifetime.PING, false,
                null, false));
        // Indices 17 to 23 follow the credit card block and overlap no other
        // SyncEngineMetricInitializer index used in these files.
        failureReason$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 17));
        finishedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 18));

        // This counter is created eagerly. Lifetime.PING means its count resets after each
        // "history-sync" ping is sent.
        incomingLabel = new CounterMetricType(new CommonMetricData("history_sync_v2",
                "incoming", CollectionsKt.listOf("history-sync"), Lifetime.PING, false,
                null, false));
        incoming$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 19));

        outgoingLabel = new CounterMetricType(new CommonMetricData("history_sync_v2",
                "outgoing", CollectionsKt.listOf("history-sync"), Lifetime.PING, false,
                null, false));
        outgoing$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 20));
        outgoingBatches$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 21));
        startedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 22));
        uid$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 23));
    }
}
