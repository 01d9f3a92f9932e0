package eu.pelnotra.flutter_mozilla_components.components;

import mozilla.components.concept.base.crash.CrashReporting;

/** The crash reporter of a build that reports no crashes: a caught error goes nowhere. */
public final class NoOpCrashReporter implements CrashReporting {
    @Override
    public void submitCaughtException(Throwable throwable) {
    }
}
