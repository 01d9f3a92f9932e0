/*
 * Builds, when the Custom Tabs service's lazy first invokes it, an origin verifier over the engine
 * client of the components that GlobalComponents.ensureExternalComponents returns for that
 * service.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;

import kotlin.jvm.functions.Function0;

import mozilla.components.feature.customtabs.feature.OriginVerifierFeature;

/** The initializer given to the Custom Tabs service's lazy: its relationship verifier. */
public final class OriginVerifierInitializer implements Function0<Object> {
    private final CustomTabsService service;

    public OriginVerifierInitializer(CustomTabsService service) {
        this.service = service;
    }

    @Override
    public Object invoke() {
        return new OriginVerifierFeature(GlobalComponents.ensureExternalComponents(service).getCore().getClient());
    }
}
