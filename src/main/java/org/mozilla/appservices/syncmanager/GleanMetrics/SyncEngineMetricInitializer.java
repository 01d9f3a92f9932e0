/*
 * Builds one sync-engine metric object per call, picked by the byte kind held since construction,
 * for the bookmarks, credit-card, history and logins engines. Each range turns its kind into a
 * slot, and engine() builds that slot's metric with the engine's own label metrics. engine() and
 * meta() are also called by the other initializers in this package. meta() gives every metric its
 * category, its name and a single ping.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;
import mozilla.telemetry.glean.private_.CounterMetricType;
import mozilla.telemetry.glean.private_.DatetimeMetricType;
import mozilla.telemetry.glean.private_.LabeledMetricType;
import mozilla.telemetry.glean.private_.StringMetricType;

/**
 * The lazy initializer of sync engines' metrics, its kind picking the metric:
 * 1-8 BookmarksSyncV2, 9-15 CreditcardsSyncV2, 17-23 HistorySyncV2, 24-29 LoginsSyncV2 (its
 * fields in declaration order). {@link #engine} builds the metrics that every sync engine has.
 */
public final class SyncEngineMetricInitializer implements Function0<Object> {
    private final byte kind;

    public SyncEngineMetricInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Bookmarks kind 6 is an extra labeled metric that no other engine has, so it must be
        // tested before the range below catches it.
        if (kind == 6) {
            return new LabeledMetricType<>(meta("bookmarks_sync_v2", "remote_tree_problems", "bookmarks-sync"),
                    BookmarksSyncV2.remoteTreeProblemsLabel);
        }
        if (kind >= 1 && kind <= 8) {
            // Kind 6 takes no slot, so the kinds after it shift down by one: kind 5 is slot 4,
            // outgoing_batches, and kind 8 is slot 6, uid.
            return engine("bookmarks", kind < 6 ? kind - 1 : kind - 2, BookmarksSyncV2.failureReasonLabel,
                    BookmarksSyncV2.incomingLabel, BookmarksSyncV2.outgoingLabel);
        }
        if (kind >= 9 && kind <= 15) {
            return engine("creditcards", kind - 9, CreditcardsSyncV2.failureReasonLabel,
                    CreditcardsSyncV2.incomingLabel, CreditcardsSyncV2.outgoingLabel);
        }
        if (kind >= 17 && kind <= 23) {
            return engine("history", kind - 17, HistorySyncV2.failureReasonLabel,
                    HistorySyncV2.incomingLabel, HistorySyncV2.outgoingLabel);
        }
        // Logins stop at slot 5, and its uid (slot 6) is built by kind 1 of the sync initializer.
        if (kind >= 24 && kind <= 29) {
            return engine("logins", kind - 24, LoginsSyncV2.failureReasonLabel,
                    LoginsSyncV2.incomingLabel, LoginsSyncV2.outgoingLabel);
        }
        throw new IllegalStateException("Unknown metric kind " + kind);
    }

    /**
     * A sync engine's metric in its ping, by slot: 0 failure_reason, 1 finished_at, 2 incoming,
     * 3 outgoing, 4 outgoing_batches, 5 started_at, 6 uid. The labeled ones take their label metric.
     */
    public static Object engine(String engine, int slot, StringMetricType failureReasonLabel,
            CounterMetricType incomingLabel, CounterMetricType outgoingLabel) {
        // Category and ping both come from the engine name, so "history" gives the category
        // history_sync_v2, sent in the history-sync ping.
        String category = engine + "_sync_v2";
        String ping = engine + "-sync";
        switch (slot) {
            case 0:
                return new LabeledMetricType<>(meta(category, "failure_reason", ping), failureReasonLabel);
            case 1:
                return new DatetimeMetricType(meta(category, "finished_at", ping));
            case 2:
                return new LabeledMetricType<>(meta(category, "incoming", ping), incomingLabel);
            case 3:
                return new LabeledMetricType<>(meta(category, "outgoing", ping), outgoingLabel);
            case 4:
                return new CounterMetricType(meta(category, "outgoing_batches", ping));
            case 5:
                return new DatetimeMetricType(meta(category, "started_at", ping));
            // Slot 6, and any slot outside 0 to 5, reaches this case and gives the uid string
            // metric.
            default:
                return new StringMetricType(meta(category, "uid", ping));
        }
    }

    /** A metric of this category sent in one ping. */
    public static CommonMetricData meta(String category, String name, String ping) {
        // The ping list holds only the one ping, and the PING lifetime clears the value once that
        // ping is sent.
        return new CommonMetricData(category, name, Collections.singletonList(ping), Lifetime.PING, false, null, true);
    }
}
