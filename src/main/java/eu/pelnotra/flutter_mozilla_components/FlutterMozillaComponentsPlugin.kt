/*
 * Wires the browser to one Flutter engine at a time. On attach, it enters the engine stage of the
 * bootstrap and serves the profile start-up API. It then points the shared components' events at
 * this engine, registers the host APIs and starts web push. Last, it launches store collectors on
 * a main-thread scope that the detach cancels. On detach, it unregisters handlers, detaches the
 * start-up API and keeps the components while their events go nowhere. On each activity attach, it
 * registers the prompt sheet callbacks and adds the browser fragment, each at most once per
 * fragment manager.
 */
package eu.pelnotra.flutter_mozilla_components

import androidx.fragment.app.FragmentActivity
import eu.pelnotra.flutter_mozilla_components.api.Features
import eu.pelnotra.flutter_mozilla_components.api.GeckoAddonsApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoMlApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoPushApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoPwaApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoSyncApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoSuggestionApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoTabsApiImpl
import eu.pelnotra.flutter_mozilla_components.api.GeckoTrackingProtectionApiImpl
import eu.pelnotra.flutter_mozilla_components.components.Events
import eu.pelnotra.flutter_mozilla_components.components.ReaderViewRegistration
import eu.pelnotra.flutter_mozilla_components.components.RegisterFlowEvents
import eu.pelnotra.flutter_mozilla_components.feature.PromptSheet
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkRuntime
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoAddonsApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoAppLinksApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoDeleteBrowsingDataController
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoMlApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoProxyRoutingEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoPushApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoPwaApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSitePermissionsApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSyncApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoTrackingProtectionApi
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupApi
import eu.pelnotra.flutter_mozilla_components.startup.AppHalfBootstrap
import eu.pelnotra.flutter_mozilla_components.startup.BootstrapStage
import eu.pelnotra.flutter_mozilla_components.startup.StartupArbiter
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoSuggestionApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoTabsApi
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoViewportApi
import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputFlutterApi
import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderViewEvents
import eu.pelnotra.flutter_mozilla_components.pigeons.setUp
import eu.pelnotra.flutter_mozilla_components.pointer.PointerInputRouter
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mozilla.components.lib.state.ext.flow

/**
 * The browser plugin: builds the components for its engine, sets up the host APIs and sends the
 * browser state's changes to Dart for as long as it is attached. On the activity it shows the
 * browser view (as a platform view of the engine would be shown) and styles its prompt dialogs.
 */
class FlutterMozillaComponentsPlugin : FlutterPlugin, ActivityAware {
    private var scope: CoroutineScope? = null
    private var startupApi: StartupArbiter.Api? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppHalfBootstrap.advance(BootstrapStage.ENGINE)
        // The start-up API is kept so that detach can let it go after unhooking its handler from
        // the messenger.
        startupApi = StartupArbiter.Api(binding.applicationContext).also { ProfileStartupApi.setUp(binding.binaryMessenger, it) }
        // Components made earlier, by a service, a worker or an engine attached before, are
        // reused. This engine's messenger only becomes their event target.
        val components = GlobalComponents.ensureComponents(binding.applicationContext, binding.binaryMessenger)
        // Messages to Dart go out on the main thread, as the engine needs.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.scope = scope
        GeckoTabsApi.setUp(binding.binaryMessenger, GeckoTabsApiImpl(components, scope))
        // The viewport reads the components lazily, on first use, instead of holding this attach's
        // instance.
        val viewport = ViewportState(null, lazy { GlobalComponents.requireComponents })
        // Published globally, so that code outside this plugin reaches the viewport holder.
        GlobalComponents.viewportApi = viewport
        GeckoViewportApi.setUp(binding.binaryMessenger, viewport)
        ReaderViewEvents.setUp(binding.binaryMessenger, components.readerViewController.readerViewEvents())
        GeckoMlApi.setUp(binding.binaryMessenger, GeckoMlApiImpl())
        GeckoSuggestionApi.setUp(binding.binaryMessenger, GeckoSuggestionApiImpl(components))
        PointerInputRouter.INSTANCE.setApi(PointerInputFlutterApi(binding.binaryMessenger))
        GeckoProxyRoutingApi.setUp(binding.binaryMessenger, components.core.proxyRouting)
        // The hand-over sends through the components' messenger, which forwards to the engine
        // attached last, rather than through this binding's messenger. Its coroutine ends when the
        // scope is cancelled on detach.
        scope.launch { components.core.proxyRouting.handOver(GeckoProxyRoutingEvents(components.binaryMessenger)) }
        GeckoAddonsApi.setUp(binding.binaryMessenger, GeckoAddonsApiImpl(components, scope))
        GeckoPwaApi.setUp(binding.binaryMessenger, GeckoPwaApiImpl(components))
        val features = Features(components)
        GeckoSitePermissionsApi.setUp(binding.binaryMessenger, features)
        GeckoDeleteBrowsingDataController.setUp(binding.binaryMessenger, features)
        GeckoTrackingProtectionApi.setUp(binding.binaryMessenger, GeckoTrackingProtectionApiImpl(components))
        GeckoSyncApi.setUp(binding.binaryMessenger, GeckoSyncApiImpl(components))
        GeckoPushApi.setUp(binding.binaryMessenger, GeckoPushApiImpl(components))
        GeckoAppLinksApi.setUp(binding.binaryMessenger, AppLinkRuntime.INSTANCE.get(binding.applicationContext))
        // Push starts only after its host API is registered.
        components.push.start()

        val events = Events(components.flutterEvents)
        val states = components.core.store.flow()
        // Ten collectors, kinds 0 through 9, each follow the same store flow on the shared scope.
        // Its SupervisorJob keeps one failing child from cancelling the others.
        for (kind in 0..9) {
            scope.launch { RegisterFlowEvents(events, kind).run(states) }
        }
        // The reader view's content port and its appearance button follow the tabs' reader states.
        for (kind in intArrayOf(0, 2)) {
            // Only kinds 0 and 2 of ReaderViewRegistration run.
            scope.launch { ReaderViewRegistration(kind).run(states) }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        GeckoTabsApi.setUp(binding.binaryMessenger, null)
        ReaderViewEvents.setUp(binding.binaryMessenger, null)
        GeckoMlApi.setUp(binding.binaryMessenger, null)
        GeckoSuggestionApi.setUp(binding.binaryMessenger, null)
        // The router is left with no Flutter API, so it has nowhere to send pointer events until
        // an engine attaches again.
        PointerInputRouter.INSTANCE.setApi(null)
        GeckoProxyRoutingApi.setUp(binding.binaryMessenger, null)
        GeckoAddonsApi.setUp(binding.binaryMessenger, null)
        GeckoDeleteBrowsingDataController.setUp(binding.binaryMessenger, null)
        GeckoTrackingProtectionApi.setUp(binding.binaryMessenger, null)
        GeckoPushApi.setUp(binding.binaryMessenger, null)
        GeckoAppLinksApi.setUp(binding.binaryMessenger, null)
        ProfileStartupApi.setUp(binding.binaryMessenger, null)
        // The start-up API is detached after its handler is removed from the messenger, so Dart
        // cannot call it during teardown.
        startupApi?.detach()
        startupApi = null
        // The bootstrap learns of the lost engine before the components' event target is cleared.
        AppHalfBootstrap.engineLost()
        // A null messenger keeps the components alive but sends their events nowhere until the
        // next engine attaches.
        GlobalComponents.ensureComponents(binding.applicationContext, null)
        // Cancelling ends the store collectors, the reader view registrations and the proxy
        // routing hand-over launched at attach.
        scope?.cancel()
        scope = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val fragments = (binding.activity as FragmentActivity).supportFragmentManager
        // The set's add returns false for a manager already seen, so a reattach after a
        // configuration change does not register the callbacks twice. Passing true also covers
        // nested fragments.
        if (PromptSheet.fragmentManagers.add(fragments)) {
            fragments.registerFragmentLifecycleCallbacks(PromptSheet.callbacks, true)
        }
        // The tag lookup keeps a reattach from adding a second browser fragment. commitNow puts
        // the fragment into the content view before this method returns.
        if (fragments.findFragmentByTag(BROWSER) == null) {
            fragments.beginTransaction().add(android.R.id.content, BrowserFragment(), BROWSER).commitNow()
        }
    }

    /**
     * A reattach runs the same steps, and their guards make a repeat harmless.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivityForConfigChanges() = Unit

    override fun onDetachedFromActivity() = Unit

    private companion object {
        const val BROWSER = "browser"
    }
}
