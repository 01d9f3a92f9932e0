/*
 * Builds, on each call, one places-manager or addresses-sync metric object, chosen by the byte
 * kind held since construction. Places metrics are made here with the shared meta helper.
 * Addresses metrics go through the shared engine builder, which maps kinds 23 to 29 onto its seven
 * per-engine slots.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import static org.mozilla.appservices.syncmanager.GleanMetrics.SyncEngineMetricInitializer.engine;
import static org.mozilla.appservices.syncmanager.GleanMetrics.SyncEngineMetricInitializer.meta;

import kotlin.jvm.functions.Function0;

import mozilla.telemetry.glean.private_.MemoryDistributionMetricType;
import mozilla.telemetry.glean.private_.TimingDistributionMetricType;

/**
 * The lazy initializer of app-services metrics, its kind picking the metric:
 * 16-21 PlacesManager (sent in the metrics ping), 23-29 AddressesSyncV2 (fields in declaration order).
 */
public final class MetricInitializer implements Function0<Object> {
    /**
     * Metric names for kinds 17 to 21 in order, so kind 19 reads index 2, the prune time.
     */
    private static final String[] MAINTENANCE_TIMES = {"run_maintenance_chk_pnt_time",
            "run_maintenance_optimize_time", "run_maintenance_prune_time", "run_maintenance_time",
            "run_maintenance_vacuum_time"};

    private final byte kind;

    public MetricInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 16) {
            return new MemoryDistributionMetricType(meta("places_manager", "db_size_after_maintenance", "metrics"));
        }
        // The range check keeps kind - 17 within the five names, and kind 22 falls through to the
        // throw.
        if (kind >= 17 && kind <= 21) {
            return new TimingDistributionMetricType(meta("places_manager", MAINTENANCE_TIMES[kind - 17], "metrics"));
        }
        if (kind >= 23 && kind <= 29) {
            return engine("addresses", kind - 23, AddressesSyncV2.failureReasonLabel,
                    AddressesSyncV2.incomingLabel, AddressesSyncV2.outgoingLabel);
        }
        throw new IllegalStateException("Unknown metric kind " + kind);
    }
}
