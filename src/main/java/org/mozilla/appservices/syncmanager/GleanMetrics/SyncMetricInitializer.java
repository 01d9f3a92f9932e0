/*
 * Builds one sync metric object per call from the byte kind held since construction. It covers the
 * logins uid, the failure reason and sync id of the overall sync ping, and the tabs engine. Engine
 * metrics go through the shared engine builder, while the sync ping's own two metrics are made
 * here with meta.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import static org.mozilla.appservices.syncmanager.GleanMetrics.SyncEngineMetricInitializer.engine;
import static org.mozilla.appservices.syncmanager.GleanMetrics.SyncEngineMetricInitializer.meta;

import kotlin.jvm.functions.Function0;

import mozilla.telemetry.glean.private_.LabeledMetricType;
import mozilla.telemetry.glean.private_.UuidMetricType;

/**
 * The lazy initializer of sync metrics, its kind picking the metric:
 * 1 LoginsSyncV2.uid, 4 and 5 SyncV2's failureReason and syncUuid, 6-12 TabsSyncV2 (its fields in
 * declaration order).
 */
public final class SyncMetricInitializer implements Function0<Object> {
    private final byte kind;

    public SyncMetricInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // Slot 6 is the uid, the one slot that the engine initializer's logins range stops
                // short of.
                return engine("logins", 6, LoginsSyncV2.failureReasonLabel, LoginsSyncV2.incomingLabel, LoginsSyncV2.outgoingLabel);
            case 4:
                return new LabeledMetricType<>(meta("sync_v2", "failure_reason", "sync"), SyncV2.failureReasonLabel);
            case 5:
                return new UuidMetricType(meta("sync_v2", "sync_uuid", "sync"));
            case 6: case 7: case 8: case 9: case 10: case 11: case 12:
                // Kind 6 maps to slot 0, so kind 12 is the tabs uid.
                return engine("tabs", kind - 6, TabsSyncV2.failureReasonLabel, TabsSyncV2.incomingLabel, TabsSyncV2.outgoingLabel);
            default:
                throw new IllegalStateException("Unknown metric kind " + kind);
        }
    }
}
