/*
 * Holds the top-level sync metrics under category "sync_v2", sent in the "sync" ping. It has one
 * eager string metric for the failure reason and two kotlin.Lazy fields built by
 * SyncMetricInitializer on first access.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class SyncV2 {
    public static final StringMetricType failureReasonLabel;
    public static final Lazy failureReason$delegate;
    public static final Lazy syncUuid$delegate;

    static {
        failureReasonLabel = new StringMetricType(new CommonMetricData("sync_v2", "failure_reason",
                CollectionsKt.listOf("sync"), Lifetime.PING, false, null, false));

        // Lazy metrics are created on first access by a shared lambda selected by its index.
        failureReason$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 4));
        // Uses indices 4 and 5; in these files, 1 belongs to LoginsSyncV2 and 6 onward belong to
        // TabsSyncV2.
        syncUuid$delegate = LazyKt.lazy(new SyncMetricInitializer((byte) 5));
    }
}
