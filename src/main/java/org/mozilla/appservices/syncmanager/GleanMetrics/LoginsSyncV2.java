/*
 * Holds the metrics for one logins sync under category "logins_sync_v2", each sent only in the
 * "logins-sync" ping. Three metrics are built eagerly when the class initializes. The seven
 * kotlin.Lazy fields are filled on first access and reused after that. Six of them use
 * SyncEngineMetricInitializer and the last uses SyncMetricInitializer.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class LoginsSyncV2 {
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
        failureReasonLabel = new StringMetricType(new CommonMetricData("logins_sync_v2",
                "failure_reason", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null,
                false));
        // Indices 24 to 29 cover the first six lazy fields in declaration order.
        failureReason$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 24));
        finishedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 25));

        incomingLabel = new CounterMetricType(new CommonMetricData("logins_sync_v2",
                "incoming", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null,
                false));
        incoming$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 26));

        outgoingLabel = new CounterMetricType(new CommonMetricData("logins_sync_v2",
                "outgoing", CollectionsKt.listOf("logins-sync"), Lifetime.PING, false, null,
                false));
        outgoing$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 27));
        outgoingBatches$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 28));
        startedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 29));
        // SyncEngineMetricInitializer stops at 29 in these files, so uid switches to
        // SyncMetricInitializer with index 1. The lambda class and the index together pick the
        // metric.
        uid$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 1));
    }
}
