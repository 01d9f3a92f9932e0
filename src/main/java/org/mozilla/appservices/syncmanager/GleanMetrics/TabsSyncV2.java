/*
 * Holds the metrics for one tabs sync under category "tabs_sync_v2", each sent only in the
 * "tabs-sync" ping with a ping lifetime. Three metrics are built eagerly during class
 * initialization. The seven kotlin.Lazy fields are created by SyncMetricInitializer on the first
 * getValue() and cached for every later call.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class TabsSyncV2 {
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
        failureReasonLabel = new StringMetricType(new CommonMetricData("tabs_sync_v2",
                "failure_reason", CollectionsKt.listOf("tabs-sync"), Lifetime.PING, false, null,
                false));
        // SyncMetricInitializer indices 6 to 12 continue after SyncV2's 5, so every index of that
        // lambda class stays distinct across these files.
        failureReason$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 6));
        finishedAt$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 7));

        incomingLabel = new CounterMetricType(new CommonMetricData("tabs_sync_v2",
                "incoming", CollectionsKt.listOf("tabs-sync"), Lifetime.PING, false, null,
                false));
        incoming$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 8));

        outgoingLabel = new CounterMetricType(new CommonMetricData("tabs_sync_v2",
                "outgoing", CollectionsKt.listOf("tabs-sync"), Lifetime.PING, false, null,
                false));
        outgoing$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 9));
        outgoingBatches$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 10));
        startedAt$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 11));
        // As with every lazy field here, the synchronized Lazy does not cache a failed
        // initializer, so the next access runs it again.
        uid$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 12));
    }
}
