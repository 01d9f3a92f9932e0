/*
 * Holds the metrics for one addresses sync under the "addresses_sync_v2" category, each sent only
 * in the "addresses-sync" ping. Three metrics, one string and two counters, are built eagerly
 * while the class initializes. The other seven fields are kotlin.Lazy holders: MetricInitializer
 * makes each value on the first getValue() call, and later calls reuse it. The class is abstract
 * and holds only static state, so callers read its fields directly.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class AddressesSyncV2 {
    public static final StringMetricType failureReasonLabel;
    /**
     * The field uses the raw Lazy type, so getValue() returns Object and callers must cast the
     * result to the metric type they expect.
     */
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
        failureReasonLabel = new StringMetricType(new CommonMetricData("addresses_sync_v2",
                "failure_reason", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false,
                null, false));
        // MetricInitializer indices here run from 23 to 29 in declaration order. Each index picks
        // one case of that lambda, so moving or reusing a number makes a field build a different
        // metric.
        failureReason$delegate = LazyKt.lazy(new MetricInitializer((byte) 23));
        finishedAt$delegate = LazyKt.lazy(new MetricInitializer((byte) 24));

        incomingLabel = new CounterMetricType(new CommonMetricData("addresses_sync_v2",
                "incoming", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false,
                null, false));
        incoming$delegate = LazyKt.lazy(new MetricInitializer((byte) 25));

        outgoingLabel = new CounterMetricType(new CommonMetricData("addresses_sync_v2",
                "outgoing", CollectionsKt.listOf("addresses-sync"), Lifetime.PING, false,
                null, false));
        outgoing$delegate = LazyKt.lazy(new MetricInitializer((byte) 26));
        outgoingBatches$delegate = LazyKt.lazy(new MetricInitializer((byte) 27));
        startedAt$delegate = LazyKt.lazy(new MetricInitializer((byte) 28));
        uid$delegate = LazyKt.lazy(new MetricInitializer((byte) 29));
    }
}
