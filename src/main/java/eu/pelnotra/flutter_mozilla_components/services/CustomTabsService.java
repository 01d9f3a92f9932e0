package eu.pelnotra.flutter_mozilla_components.services;

import android.content.Context;

import eu.pelnotra.flutter_mozilla_components.ActiveProfile;
import eu.pelnotra.flutter_mozilla_components.GlobalComponents;

import kotlin.Result;
import kotlin.Result$Failure;
import kotlin.SynchronizedLazyImpl;

import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.internal.ContextScope;

import mozilla.appservices.syncmanager.UniffiLib$$ExternalSyntheticLambda0;
import mozilla.components.support.base.log.Log;
import mozilla.components.support.base.log.Log$Priority;
import mozilla.components.support.base.log.logger.Logger;

public final class CustomTabsService extends androidx.browser.customtabs.CustomTabsService {
    public final Logger logger = new Logger("CustomTabsService");
    public final SynchronizedLazyImpl verifier$delegate = new SynchronizedLazyImpl(
            new UniffiLib$$ExternalSyntheticLambda0(this));
    public final ContextScope scope = AwaitKt.MainScope();

    /**
     * Reports whether the shared components exist and creates them on demand once a profile
     * resolves for the application context. A thrown error is logged and becomes false, so the
     * Custom Tabs request is refused instead of crashing the service.
     */
    public final boolean isServiceAvailable() {
        Log$Priority priority = Log$Priority.WARN;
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
                // A null profile result leaves the components unset, which yields false here
                // without any log entry.
                valueOf = GlobalComponents._components == null ? false : true;
            } catch (Throwable th) {
                valueOf = new Result$Failure(th);
            }
            // Every failure path resets the value to false before the Boolean cast below.
            Throwable th2 = Result.exceptionOrNull_impl(valueOf);
            if (th2 != null) {
                Log.log(priority, null, th2, "Refusing a Custom Tabs request: no profile is available");
                valueOf = false;
            }
        }
        return (Boolean) valueOf;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the main scope so coroutines started for this service do not outlive it.
        AwaitKt.cancel(this.scope, null);
    }
}
