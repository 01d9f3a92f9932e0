package org.mozilla.appservices.syncmanager.GleanMetrics;

import eu.pelnotra.locale_resolver.pigeons.SynchronizedLazyImpl;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

import kotlin.collections.CollectionsKt;

/**
 * Sync metrics for the credit cards engine, all sent only in the "creditcards-sync" ping.
 */
public abstract class CreditcardsSyncV2 {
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
        failureReasonLabel = new StringMetricType(new CommonMetricData("creditcards_sync_v2",
                "failure_reason", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false,
                null, false));
        // Indices 9 to 15 on this lambda continue right after BookmarksSyncV2's 1 to 8. A new
        // metric must take an index that no other class uses.
        failureReason$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 9));
        finishedAt$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 10));

        // Lifetime.PING clears the counter once the creditcards-sync ping is submitted, so each
        // ping reports only what was added since the last one.
        incomingLabel = new CounterMetricType(new CommonMetricData("creditcards_sync_v2",
                "incoming", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false,
                null, false));
        incoming$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 11));

        outgoingLabel = new CounterMetricType(new CommonMetricData("creditcards_sync_v2",
                "outgoing", CollectionsKt.listOf("creditcards-sync"), Lifetime.PING, false,
                null, false));
        outgoing$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 12));
        outgoingBatches$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 13));
        startedAt$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 14));
        uid$delegate = new SynchronizedLazyImpl(new FxaTabV2$$ExternalSyntheticLambda0((byte) 15));
    }
}
