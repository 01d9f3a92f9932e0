package mozilla.appservices.syncmanager;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;
import eu.pelnotra.flutter_mozilla_components.services.CustomTabsService;

import kotlin.jvm.functions.Function0;

import mozilla.components.feature.customtabs.feature.OriginVerifierFeature;

/** The shrunk build's factory given to the Custom Tabs service's lazy: its relationship verifier. */
public final class UniffiLib$$ExternalSyntheticLambda0 implements Function0<Object> {
    private final CustomTabsService service;

    public UniffiLib$$ExternalSyntheticLambda0(CustomTabsService service) {
        this.service = service;
    }

    @Override
    public Object invoke() {
        return new OriginVerifierFeature(GlobalComponents.ensureExternalComponents(service).getCore().getClient());
    }
}
