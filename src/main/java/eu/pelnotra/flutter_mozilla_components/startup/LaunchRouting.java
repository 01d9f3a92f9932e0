/*
 * Sorts each activity invocation by its intent, then turns the routing verdict into the plan and
 * failure the bootstrap acts on. AppHalfBootstrap first calls classify, picks a verdict, then
 * calls outcome.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import android.content.Intent;

import eu.pelnotra.flutter_mozilla_components.feature.RoutingVerdict;

import kotlin.NoWhenBranchMatchedException;

/** How an invocation of the activity is routed: its classification, its verdict and the outcome. */
public final class LaunchRouting {
    private LaunchRouting() {
    }

    /**
     * The checks run in order: MAIN wins whatever the data, VIEW needs a data URI, and everything
     * else, a null action included, falls to SHARE for SEND or else OTHER.
     */
    public static LaunchClassification classify(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action)) {
            return LaunchClassification.LAUNCHER;
        }
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            return LaunchClassification.VIEW;
        }
        return Intent.ACTION_SEND.equals(action) ? LaunchClassification.SHARE : LaunchClassification.OTHER;
    }

    /** What the bootstrap does with an invocation of this verdict. */
    public static BootstrapOutcome outcome(RoutingVerdict verdict) {
        // The verdict's ordinal indexes the table. A slot left at zero reaches default and throws,
        // and ordinal 0 maps to case 5, so it proceeds with no failure.
        switch (WhenMappings.$EnumSwitchMapping$0[verdict.ordinal()]) {
            case 1:
                return new BootstrapOutcome(LaunchRoutingPlan.BOOTSTRAP, null);
            case 2:
                return new BootstrapOutcome(LaunchRoutingPlan.BOOTSTRAP, BootstrapFailure.STILL_STARTING);
            case 3:
                // AppHalfBootstrap neither records nor registers an invocation with this
                // ROUTE_BLOCKED failure.
                return new BootstrapOutcome(LaunchRoutingPlan.PROCEED, BootstrapFailure.ROUTE_BLOCKED);
            case 4:
                // For this plan, AppHalfBootstrap offers the intent's data URI in a chooser and
                // finishes the activity.
                return new BootstrapOutcome(LaunchRoutingPlan.OPEN_IN_BROWSER, BootstrapFailure.ENGINE_UNAVAILABLE);
            case 5:
                return new BootstrapOutcome(LaunchRoutingPlan.PROCEED, null);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** Maps RoutingVerdict ordinals to switch cases. */
    abstract static class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized by the verdict count, so every ordinal has a slot. Unset slots stay zero.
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
}
