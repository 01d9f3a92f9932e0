package eu.pelnotra.flutter_mozilla_components.startup;

import eu.pelnotra.flutter_mozilla_components.feature.RoutingVerdict;

/** Maps RoutingVerdict ordinals to switch cases. */
public abstract class LaunchRouting$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indexed by RoutingVerdict ordinal. Ordinal 0 maps to case 5 and ordinals 1 to 4 map to
        // cases 1 to 4; any other entry stays 0.
        int[] mapping = new int[RoutingVerdict.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[0] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
