/*
 * Runs one of many small tasks, chosen by a kind byte, against a single target object. The tasks
 * cover the Tor control connection, app-link policy storage, push status, incoming synced tabs,
 * engine sessions, storage maintenance, caches and prompts. invoke builds a fresh instance through
 * create and runs invokeSuspend on it straight away. Only some kinds pass their value back to the
 * caller. The target and kind are fixed at construction and never change, so instances share no
 * mutable state of their own.
 */
package eu.pelnotra.flutter_tor

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.api.Features
import eu.pelnotra.flutter_mozilla_components.api.GeckoPushApiImpl
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkMode
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkPolicy
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkPolicyStore
import eu.pelnotra.flutter_mozilla_components.applinks.AppLinkPolicyStores
import eu.pelnotra.flutter_mozilla_components.applinks.ContextAppLinkPolicy
import eu.pelnotra.flutter_mozilla_components.pigeons.AppLinkPolicySnapshot
import eu.pelnotra.flutter_mozilla_components.pigeons.SyncIncomingTab
import eu.pelnotra.flutter_mozilla_components.push.PushMessageWorker
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.io.deleteRecursively
import kotlin.jvm.internal.Ref
import mozilla.appservices.remotetabs.TabsApiException
import mozilla.components.browser.engine.gecko.GeckoEngine
import mozilla.components.browser.engine.gecko.GeckoEngineSession
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.allTabs
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.storage.sync.PlacesStorage
import mozilla.components.browser.storage.sync.RemoteTabsStorage
import mozilla.components.browser.storage.sync.SyncClient
import mozilla.components.browser.storage.sync.Tab
import mozilla.components.browser.storage.sync.TabEntry
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage
import mozilla.components.browser.thumbnails.storage.privateDiskCache
import mozilla.components.browser.thumbnails.storage.sharedDiskCache
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.feature.downloads.temporary.TemporaryDownloadFeature
import mozilla.components.feature.downloads.temporary.customCacheDir
import mozilla.components.feature.prompts.file.FileUploadsDirCleaner
import mozilla.components.lib.state.Store
import mozilla.components.service.fxa.sync.SharedPrefsSyncStateStorage
import mozilla.components.support.ktx.util.PromptAbuserDetector

/**
 * Coroutine body shared by several suspend lambdas; [kind] selects which one runs
 * and [target] is the object it works on.
 */
class MergedSuspendBody(private val target: Any?, completion: Continuation<Any?>?, private val kind: Byte): SuspendBody(2, completion), Function2<Any?, Continuation<*>, Any?> {
    /**
     * Kinds 2, 3, 5, 10, 16, 19 and 20 return what the body produced; every other kind returns
     * Unit to the caller.
     */
    override fun invoke(value: Any?, completion: Continuation<*>): Any? {
        val result = (create(value, completion) as MergedSuspendBody).invokeSuspend(Result.success(Unit))
        return when (kind.toInt()) {
            2, 3, 5, 10, 16, 19, 20 -> result
            else -> Unit
        }}
    /**
     * The result argument is never read. Each branch casts target to the type its task needs, so
     * pairing a kind with the wrong target fails with a ClassCastException.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {return when (kind.toInt()) {
        0 -> {target as TorManager
        // Failures are logged both to the Android log and to logHandler and are not rethrown, so a
        // failed identity request still ends with Unit.
        try {target.controlConnection?.sendAndWaitForResponse("SIGNAL NEWNYM\r\n")
            target.logHandler.sendLog("NOTICE", "Requested new Tor identity")
        } catch (e: Exception) {
            Log.e("TorManager", "Failed to request new identity", e)
            target.logHandler.sendLog("ERR", "Failed to request new identity: ${e.message}")
        }
        Unit
        }
        1 -> {
        val snapshot = target as AppLinkPolicySnapshot
        // Without bound components, no store can be picked, and the task throws before anything is
        // written.
        val components = GlobalComponents._components
            ?: throw Exception("No profile bound for app-link policy")
        val profileContext = components.profileApplicationContext
        // There is one store per profile, keyed by the relative path; the first request for a path
        // creates its store and later requests reuse it.
        val store = AppLinkPolicyStores.stores.getOrPut(profileContext.relativePath) {
            AppLinkPolicyStore(profileContext)
        }
        // Ordinals 0, 1 and 2 map to ALWAYS, ASK and NEVER; for example, ordinal 1 gives ASK, and
        // any other ordinal throws.
        val globalMode = when (snapshot.globalMode.ordinal) {
            0 -> AppLinkMode.ALWAYS
            1 -> AppLinkMode.ASK
            2 -> AppLinkMode.NEVER
            else -> throw NoWhenBranchMatchedException()
        }
        val nativeRules = snapshot.rules.mapValues { AppLinkModes.toAppLinkRule(it.value) }
        val marketplaceFallback = snapshot.marketplaceFallbackEnabled
        val protectGeneralContext = snapshot.protectGeneralContext
        // Converting to sets drops duplicate context ids.
        val nativeProtectedContexts = snapshot.protectedContextIds.toSet()
        val strictContexts = snapshot.strictContextIds.toSet()
        // A null port stays null; any other port is converted with toInt.
        val protectedTargetPatterns = snapshot.protectedTargetPatterns.map { pattern ->
            eu.pelnotra.flutter_mozilla_components.applinks.ProtectedTargetPattern(pattern.scheme, pattern.hostOrSuffix, pattern.includeSubdomains, pattern.port?.toInt())
        }
        val authGuardEnabled = snapshot.authExceptionsEnabled
        val blockWhilePrompting = snapshot.blockWhilePrompting
        // Per-context overrides use the same ordinal mapping and convert their own rule maps.
        val nativeOverrides = snapshot.contextOverrides.mapValues { (_, entry) ->
            val contextMode = when (entry.mode.ordinal) {
                0 -> AppLinkMode.ALWAYS
                1 -> AppLinkMode.ASK
                2 -> AppLinkMode.NEVER
                else -> throw NoWhenBranchMatchedException()
            }
            ContextAppLinkPolicy(contextMode, entry.rules.mapValues { AppLinkModes.toAppLinkRule(it.value) })
        }
        val policy = AppLinkPolicy(globalMode, nativeRules, marketplaceFallback, protectGeneralContext, nativeProtectedContexts, strictContexts, protectedTargetPatterns, authGuardEnabled, blockWhilePrompting, nativeOverrides)
        // The lock keeps the disk write and the in-memory update of concurrent callers from
        // interleaving. commit writes synchronously and reports failure. The reference is set only
        // after a successful write, so memory never holds a policy that is not on disk.
        val persisted = synchronized(store) {
            if (!store.prefs.edit().putString("snapshot", AppLinkPolicyStore.encode(policy)).commit()) {
                store.logger.error("failed to persist app-link policy; keeping previous snapshot")
                false
            } else {
                store.reference.set(policy)
                true
            }
        }
        if (!persisted) {
            // On failure, the previous snapshot stays active and the caller sees this exception.
            throw Exception("Failed to persist app-link policy")
        }
        Unit}
        2 -> {target as GeckoPushApiImpl
        target.push.status()}
        3 -> {
        val backgroundServices = (target as Features).components.backgroundServices
        // The queue is copied and cleared under one lock, so each queued tab is handed out once
        // even with concurrent producers.
        val incomingTabs = synchronized(backgroundServices.incomingTabsLock) {
            if (backgroundServices.incomingTabsQueue.isEmpty()) {
                emptyList()
            } else {
                backgroundServices.incomingTabsQueue.toList().also { backgroundServices.incomingTabsQueue.clear() }
            }
        }
        // Each queued tab becomes a SyncIncomingTab holding its title, URL and sending device.
        incomingTabs.map { tab -> SyncIncomingTab(tab.title, tab.url, tab.fromDeviceId, tab.fromDeviceName) }}
        4 -> {(target as EngineSession).close()
        Unit}
        // Returns whatever ensureExternalComponents yields for the worker's application context.
        5 -> {GlobalComponents.ensureExternalComponents((target as PushMessageWorker).applicationContext)}
        // Tabs without an engine session are skipped; every other tab's Gecko session purges its
        // history.
        6 -> {(target as BrowserState).allTabs
            .mapNotNull { it.engineState.engineSession }
            .forEach { (it as GeckoEngineSession).geckoSession.purgeHistory() }
        Unit}
        // Only the selected tab is checked, with false; kind 8 checks a given tab with true.
        7 -> {val engineSession = ((target as Store<*, *>).state as BrowserState).selectedTab?.engineState?.engineSession
        if (engineSession != null) {
            (engineSession as GeckoEngineSession).checkForFormData(false)
        }
        Unit}
        8 -> {val engineSession = (target as TabSessionState?)?.engineState?.engineSession
        if (engineSession != null) {
            (engineSession as GeckoEngineSession).checkForFormData(true)
        }
        Unit}
        9 -> {// Database size limit of 75 MiB
        (target as PlacesStorage).places.writer().runMaintenance(78643200u)
        Unit}
        10 -> {target as RemoteTabsStorage
        // For each client, a record with urlHistory [a, b, c] becomes entries [c, b, a] with index
        // 2. On a TabsApiException, the error is reported and an empty map is returned.
        try {target.api.getAll().map { clientTabs ->
            val tabs = clientTabs.remoteTabs.map { record ->
                val title = record.title
                val icon = record.icon
                val lastUsed = record.lastUsed
                val entries = record.urlHistory.reversed().map { url -> TabEntry(title, url, icon) }
                Tab(entries, record.urlHistory.lastIndex, lastUsed, record.inactive) }
            // If two clients share an id, toMap keeps the later one.
            SyncClient(clientTabs.clientId) to tabs}.toMap() } catch (e: TabsApiException) {
            target.crashReporter.submitCaughtException(e); emptyMap<SyncClient, List<Tab>>()
        }}
        11 -> {target as ThumbnailStorage
        target.logger.debug("Cleared all thumbnails from disk")
        // Clears the shared disk cache first, then the private one.
        sharedDiskCache.thumbnailStore.clear(target.context)
        privateDiskCache.thumbnailStore.clear(target.context)
        Unit}
        12 -> {
        // Throws IllegalStateException if components were never set up.
        val components = GlobalComponents._components ?: error("Components not initialized")
        // Start the Gecko runtime ahead of use
        (components.core.engine as GeckoEngine).runtime.warmUp()
        Unit
        }
        13 -> {target as TemporaryDownloadFeature
        val logger = target.logger
        logger.debug("Deleting previous cache of shared files")
        // A missing directory gives a null listing and counts as zero failures. Otherwise, each
        // entry that could not be removed adds one.
        val failedDeletions = File(target.context.customCacheDir, "mozac_share_cache").listFiles()?.count { file ->
            val deleted = try {
                file.deleteRecursively()
            } catch (e: AssertionError) {
                // Count the file as removed if it is gone despite the error
                !file.exists()
            }
            !deleted
        } ?: 0
        if (failedDeletions > 0) {
            logger.debug("Cleanup incomplete: some files were locked or could not be removed.")
        }
        Unit}
        // Only valid when the prompt request is a Popup; the deny callback runs immediately.
        14 -> {((target as ContentAction.UpdatePromptRequestAction).promptRequest as PromptRequest.Popup).onDeny.invoke()
        Unit}
        15 -> {target as BottomSheetDialog
        // Looks up the Material bottom-sheet container and forces it fully expanded. A missing
        // view or one that is not a FrameLayout fails the cast.
        val view: View? = target.findViewById(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(view as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
        Unit}
        16 -> {(target as FileUploadsDirCleaner).cacheDir}
        // This kind does nothing.
        17 -> {Unit}
        18 -> {(target as PromptAbuserDetector).updateJSDialogAbusedState()
        Unit}
        // Builds storage over the private "syncPrefs" preferences, caches it in the provider and
        // returns it.
        19 -> {val provider = target as SharedPrefsSyncStateStorage.SingletonProvider
        val storage = SharedPrefsSyncStateStorage(provider.context.getSharedPreferences("syncPrefs", Context.MODE_PRIVATE))
        provider.instance = storage
        storage}
        20 -> {(target as Ref.BooleanRef).element}
        else -> {(target as () -> Any?).invoke()
        Unit}
    }}

    /**
     * The new instance keeps the same target and kind, so each invoke runs on a fresh continuation
     * bound to the given completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return MergedSuspendBody(target, completion as Continuation<Any?>, kind)}
}
