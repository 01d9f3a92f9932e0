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
        MetricInitializer lambda = new MetricInitializer((byte) 16);
        // LazyKt.lazy runs its lambda at most once and under a lock, so concurrent first
        // reads share one metric instance.
        dbSizeAfterMaintenance$delegate = LazyKt.lazy(lambda);

        // Indices 16 to 21 each select a different metric, and reusing one would make two fields
        // build the same metric.
        MetricInitializer lambda1 = new MetricInitializer((byte) 17);
        runMaintenanceChkPntTime$delegate = LazyKt.lazy(lambda1);

        MetricInitializer lambda2 = new MetricInitializer((byte) 18);
        runMaintenanceOptimizeTime$delegate = LazyKt.lazy(lambda2);

        MetricInitializer lambda3 = new MetricInitializer((byte) 19);
        runMaintenancePruneTime$delegate = LazyKt.lazy(lambda3);

        MetricInitializer lambda4 = new MetricInitializer((byte) 20);
        runMaintenanceTime$delegate = LazyKt.lazy(lambda4);

        MetricInitializer lambda5 = new MetricInitializer((byte) 21);
        runMaintenanceVacuumTime$delegate = LazyKt.lazy(lambda5);
    }
}
