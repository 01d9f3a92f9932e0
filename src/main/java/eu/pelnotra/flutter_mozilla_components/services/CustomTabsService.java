/*
 * Backs a Custom Tabs service. The base class gets three things: the engine from the global
 * components, an origin verifier built lazily on first request, and a main-thread coroutine scope
 * that lives as long as the service. isServiceAvailable reports whether components exist, and when
 * they are missing it tries once per call to set them up for the application context. onDestroy
 * cancels the scope after the base class has torn down.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import android.content.Context;

import eu.pelnotra.flutter_mozilla_components.ActiveProfile;
import eu.pelnotra.flutter_mozilla_components.GlobalComponents;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.internal.ContextScope;

import mozilla.components.support.base.log.Log;
import mozilla.components.support.base.log.logger.Logger;
import mozilla.components.concept.engine.Engine;
import mozilla.components.feature.customtabs.AbstractCustomTabsService;
import mozilla.components.feature.customtabs.feature.OriginVerifierFeature;

public final class CustomTabsService extends AbstractCustomTabsService {
    public final Logger logger = new Logger("CustomTabsService");
    /**
     * Kotlin's lazy runs OriginVerifierInitializer at most once, on the first getVerifier call,
     * and returns that same verifier on every later call.
     */
    public final Lazy verifier$delegate = LazyKt.lazy(
            new OriginVerifierInitializer(this));
    /**
     * MainScope dispatches on the main thread, and onDestroy cancels it, so work launched through
     * getScope does not outlive the service.
     */
    public final ContextScope scope = (ContextScope) CoroutineScopeKt.MainScope();

    /**
     * There are four outcomes. If components already exist, it returns true without touching the
     * context. If setup finishes with components in place, it returns true. If setup leaves them
     * null, it returns false without logging. If setup throws anything, the throwable is logged at
     * WARN and the result is false.
     */
    public final boolean isServiceAvailable() {
        Log.Priority priority = Log.Priority.WARN;
        GlobalComponents components = GlobalComponents.INSTANCE;
        Object valueOf = false;
        if (GlobalComponents._components != null) {
            valueOf = true;
        } else {
            try {
                Context applicationContext = getApplicationContext();
                // Only set up components once a profile could be resolved for this context
                if (GlobalComponents._components == null
                        && ActiveProfile.resolveOrCommitContext(applicationContext) != null) {
                    components.ensureExternalComponents(applicationContext, priority);
                }
                valueOf = GlobalComponents._components == null ? false : true;
            } catch (Throwable th) {
                valueOf = new kotlin.Result.Failure(th);
            }
            Throwable th2 = valueOf instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) valueOf).exception : null;
            if (th2 != null) {
                Log.log(priority, null, th2, "Refusing a Custom Tabs request: no profile is available");
                valueOf = false;
            }
        }
        return (Boolean) valueOf;
    }

    /** The engine that a warm-up starts: the components' own, once they exist. */
    @Override
    public final Engine getEngine() {
        // Reads through GlobalComponents on every call instead of caching, so it always reflects
        // the components current at that moment.
        return GlobalComponents.INSTANCE.getRequireComponents().getCore().getEngine();
    }

    @Override
    public final OriginVerifierFeature getVerifier() {
        return (OriginVerifierFeature) verifier$delegate.getValue();
    }

    @Override
    public final ContextScope getScope() {
        return scope;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
