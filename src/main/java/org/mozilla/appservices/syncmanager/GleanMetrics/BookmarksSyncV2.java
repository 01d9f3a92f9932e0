/*
 * Holds the metrics for one bookmarks sync under category "bookmarks_sync_v2", each sent only in
 * the "bookmarks-sync" ping. They use Lifetime.PING, so Glean clears them after that ping is sent.
 * Four string and counter metrics are built eagerly at class initialization. The eight kotlin.Lazy
 * fields are filled by SyncEngineMetricInitializer on first access and cached after that. Unlike
 * the other per-engine classes shown, it also counts remote tree problems.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

public abstract class BookmarksSyncV2 {
    public static final StringMetricType failureReasonLabel;
    public static final Lazy failureReason$delegate;
    public static final Lazy finishedAt$delegate;
    public static final Lazy incoming$delegate;
    public static final CounterMetricType incomingLabel;
    public static final Lazy outgoing$delegate;
    public static final CounterMetricType outgoingLabel;
    public static final Lazy outgoingBatches$delegate;
    public static final Lazy remoteTreeProblems$delegate;
    /**
     * It is created eagerly, unlike remoteTreeProblems$delegate, which waits for first access.
     * Both are public and static, so every caller shares the same instances.
     */
    public static final CounterMetricType remoteTreeProblemsLabel;
    public static final Lazy startedAt$delegate;
    public static final Lazy uid$delegate;

    static {
        // Lazy metrics are created on first access by a shared lambda selected by its index.
        failureReasonLabel = new StringMetricType(new CommonMetricData("bookmarks_sync_v2",
                "failure_reason", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false,
                null, false));
        // This lambda class differs from MetricInitializer, so its indices 1 to 8 are counted
        // separately. They do not clash with the indices used in AddressesSyncV2.
        failureReason$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 1));
        finishedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 2));

        incomingLabel = new CounterMetricType(new CommonMetricData("bookmarks_sync_v2",
                "incoming", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false,
                null, false));
        incoming$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 3));

        outgoingLabel = new CounterMetricType(new CommonMetricData("bookmarks_sync_v2",
                "outgoing", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING, false,
                null, false));
        outgoing$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 4));
        outgoingBatches$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 5));

        // It has the same shape as the incoming and outgoing counters: the category, the metric
        // name, the single ping it is sent in, and a lifetime that ends with that ping.
        remoteTreeProblemsLabel = new CounterMetricType(new CommonMetricData("bookmarks_sync_v2",
                "remote_tree_problems", CollectionsKt.listOf("bookmarks-sync"), Lifetime.PING,
                false, null, false));
        // Index 6 sits between outgoingBatches and startedAt, so the eight lazy fields keep
        // indices 1 to 8 in declaration order.
        remoteTreeProblems$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 6));
        startedAt$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 7));
        uid$delegate = LazyKt.lazy(new SyncEngineMetricInitializer((byte) 8));
    }
}
