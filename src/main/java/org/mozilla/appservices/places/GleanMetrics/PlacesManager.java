package org.mozilla.appservices.places.GleanMetrics;

import eu.pelnotra.locale_resolver.pigeons.SynchronizedLazyImpl;

import org.mozilla.appservices.syncmanager.GleanMetrics.MetricInitializer;

/**
 * Holds the places maintenance metrics. Reading a field yields only its delegate; the metric
 * itself is built when the delegate's value is first requested.
 */
public abstract class PlacesManager {
    public static final SynchronizedLazyImpl dbSizeAfterMaintenance$delegate;
    public static final SynchronizedLazyImpl runMaintenanceChkPntTime$delegate;
    public static final SynchronizedLazyImpl runMaintenanceOptimizeTime$delegate;
    public static final SynchronizedLazyImpl runMaintenancePruneTime$delegate;
    public static final SynchronizedLazyImpl runMaintenanceTime$delegate;
    public static final SynchronizedLazyImpl runMaintenanceVacuumTime$delegate;

    static {
        // Each metric is created on first access by a shared lambda selected by its index.
        MetricInitializer lambda = new MetricInitializer((byte) 16);
        // SynchronizedLazyImpl runs its lambda at most once and under a lock, so concurrent first
        // reads share one metric instance.
        dbSizeAfterMaintenance$delegate = new SynchronizedLazyImpl(lambda);

        // Indices 16 to 21 each select a different metric, and reusing one would make two fields
        // build the same metric.
        MetricInitializer lambda1 = new MetricInitializer((byte) 17);
        runMaintenanceChkPntTime$delegate = new SynchronizedLazyImpl(lambda1);

        MetricInitializer lambda2 = new MetricInitializer((byte) 18);
        runMaintenanceOptimizeTime$delegate = new SynchronizedLazyImpl(lambda2);

        MetricInitializer lambda3 = new MetricInitializer((byte) 19);
        runMaintenancePruneTime$delegate = new SynchronizedLazyImpl(lambda3);

        MetricInitializer lambda4 = new MetricInitializer((byte) 20);
        runMaintenanceTime$delegate = new SynchronizedLazyImpl(lambda4);

        MetricInitializer lambda5 = new MetricInitializer((byte) 21);
        runMaintenanceVacuumTime$delegate = new SynchronizedLazyImpl(lambda5);
    }
}
