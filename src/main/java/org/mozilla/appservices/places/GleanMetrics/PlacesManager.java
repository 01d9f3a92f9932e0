package org.mozilla.appservices.places.GleanMetrics;

import eu.pelnotra.locale_resolver.pigeons.SynchronizedLazyImpl;

import mozilla.telemetry.glean.internal.UniffiLib$$ExternalSyntheticLambda0;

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
        UniffiLib$$ExternalSyntheticLambda0 lambda = new UniffiLib$$ExternalSyntheticLambda0((byte) 16);
        // SynchronizedLazyImpl runs its lambda at most once and under a lock, so concurrent first
        // reads share one metric instance.
        dbSizeAfterMaintenance$delegate = new SynchronizedLazyImpl(lambda);

        // Indices 16 to 21 each select a different metric, and reusing one would make two fields
        // build the same metric.
        UniffiLib$$ExternalSyntheticLambda0 lambda1 = new UniffiLib$$ExternalSyntheticLambda0((byte) 17);
        runMaintenanceChkPntTime$delegate = new SynchronizedLazyImpl(lambda1);

        UniffiLib$$ExternalSyntheticLambda0 lambda2 = new UniffiLib$$ExternalSyntheticLambda0((byte) 18);
        runMaintenanceOptimizeTime$delegate = new SynchronizedLazyImpl(lambda2);

        UniffiLib$$ExternalSyntheticLambda0 lambda3 = new UniffiLib$$ExternalSyntheticLambda0((byte) 19);
        runMaintenancePruneTime$delegate = new SynchronizedLazyImpl(lambda3);

        UniffiLib$$ExternalSyntheticLambda0 lambda4 = new UniffiLib$$ExternalSyntheticLambda0((byte) 20);
        runMaintenanceTime$delegate = new SynchronizedLazyImpl(lambda4);

        UniffiLib$$ExternalSyntheticLambda0 lambda5 = new UniffiLib$$ExternalSyntheticLambda0((byte) 21);
        runMaintenanceVacuumTime$delegate = new SynchronizedLazyImpl(lambda5);
    }
}
