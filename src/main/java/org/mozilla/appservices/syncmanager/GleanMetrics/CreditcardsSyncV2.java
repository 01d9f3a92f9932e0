/*
 * Holds the metrics for one credit card sync under category "creditcards_sync_v2", each sent only
 * in the "creditcards-sync" ping with a ping lifetime. Three metrics are built eagerly when the
 * class initializes. The seven kotlin.Lazy fields get their values from
 * SyncEngineMetricInitializer on the first getValue() and return that cached instance afterwards.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class CreditcardsSyncV2 {
    /**
     * This is a non-lazy string metric; its CommonMetricData fixes the category, the name and the
     * one ping it is sent in.
     */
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
        failureReasonLabel = new StringMetricType(new CommonMetricData("creditcards_sync_v2",
                "failure_reason", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false,
                null, false));
        // Continues the SyncEngineMetricInitializer numbering after bookmarks, using 9 to 15 for
        // the seven lazy fields in declaration order. These numbers must match the cases that
        // lambda handles, or a field builds the wrong metric.
        failureReason$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 9));
        finishedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 10));

        incomingLabel = new CounterMetricType(new CommonMetricData("creditcards_sync_v2",
                "incoming", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false,
                null, false));
        incoming$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 11));

        outgoingLabel = new CounterMetricType(new CommonMetricData("creditcards_sync_v2",
                "outgoing", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false,
                null, false));
        outgoing$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 12));
        outgoingBatches$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 13));
        startedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 14));
        uid$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 15));
    }
}
