package org.mozilla.appservices.places.GleanMetrics;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.mozilla.appservices.syncmanager.GleanMetrics.MetricInitializer;

/**
 * Holds the places maintenance metrics. Reading a field yields only its delegate; the metric
 * itself is built when the delegate's value is first requested.
 */
public abstract class PlacesManager {
    public static final Lazy dbSizeAfterMaintenance$delegate;
    public static final Lazy runMaintenanceChkPntTime$delegate;
    public static final Lazy runMaintenanceOptimizeTime$delegate;
    public static final Lazy runMaintenancePruneTime$delegate;
    public static final Lazy runMaintenanceTime$delegate;
    public static final Lazy runMaintenanceVacuumTime$delegate;

    static {
        // Each metric is created on first access by a shared lambda selected by its index.
        // LazyKt.lazy runs its lambda at most once and under a lock, so concurrent first
        // reads share one metric instance.
        dbSizeAfterMaintenance$delegate = LazyKt.lazy(new MetricInitializer((byte) 16));

        // Indices 16 to 21 each select a different metric, and reusing one would make two fields
        // build the same metric.
        runMaintenanceChkPntTime$delegate = LazyKt.lazy(new MetricInitializer((byte) 17));

        runMaintenanceOptimizeTime$delegate = LazyKt.lazy(new MetricInitializer((byte) 18));

        runMaintenancePruneTime$delegate = LazyKt.lazy(new MetricInitializer((byte) 19));

        runMaintenanceTime$delegate = LazyKt.lazy(new MetricInitializer((byte) 20));

        runMaintenanceVacuumTime$delegate = LazyKt.lazy(new MetricInitializer((byte) 21));
    }
}
