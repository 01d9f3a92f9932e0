/*
 * Keeps Dart in step with the browser store. Calls from Dart add, select and remove tabs by
 * dispatching store actions. Tab icons, thumbnails and web extension action icons are sent to Dart
 * as PNG bytes on jobs in the given scope, each with a fresh number from EventSequence.counter.
 * handleIconChange and handleThumbnailChange are suspend functions written in continuation form.
 * Their continuation's label records which step to resume at, and its fields carry the values that
 * a later step needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package eu.pelnotra.flutter_mozilla_components.api

import eu.pelnotra.flutter_mozilla_components.Components
import eu.pelnotra.flutter_mozilla_components.ext.EventSequence
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.GeckoTabsApi
import eu.pelnotra.flutter_mozilla_components.pigeons.WebExtensionActionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.WebExtensionState
import mozilla.components.browser.state.state.createTab
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.webextension.Action
import mozilla.components.lib.state.ext.flow
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * The tabs API: adds, selects and removes tabs in the store, and sends tab icons, thumbnails and
 * web extension action icons to Dart, each with its event number.
 */
@Suppress("UNCHECKED_CAST")
class GeckoTabsApiImpl(val components: Components, private val scope: CoroutineScope) : GeckoTabsApi {
    /**
     * Read through components on each use, not cached.
     */
    private val store get() = components.core.store

    init {
        // A web extension's new browser or page action sends its icon.
        scope.launch {
            // Extension states from the previous emission. Because it starts empty, every action
            // present on the first collect is sent.
            var last = emptyMap<String, WebExtensionState>()
            // distinctUntilChanged skips store updates whose extensions map equals the previous
            // one, so other state changes do not rerun the loop.
            store.flow().map { it.extensions }.distinctUntilChanged().collect { extensions ->
                for ((id, extension) in extensions) {
                    // This is a reference comparison: a replaced action object is sent again even
                    // if it is equal in content. A null (removed) action sends nothing.
                    extension.browserAction?.takeIf { it !== last[id]?.browserAction }?.let {
                        syncExtensionIcon(id, it, WebExtensionActionType.BROWSER)
                    }
                    extension.pageAction?.takeIf { it !== last[id]?.pageAction }?.let {
                        syncExtensionIcon(id, it, WebExtensionActionType.PAGE)
                    }
                }
                // Extensions missing from this emission drop out of the baseline.
                last = extensions
            }
        }
    }

    /**
     * Returns the new tab's id at once. When startLoading is set, loading is dispatched as a
     * separate action after the tab is added.
     */
    override fun addTab(params: AddTabParams): String {
        val tab = createTab(
            url = params.url,
            private = params.private_,
            parentId = params.parentId,
            contextId = params.contextId,
        )
        // Dispatched first so that the LoadUrlAction below refers to a tab already in the store.
        store.dispatch(TabListAction.AddTabAction(tab))
        if (params.startLoading) {
            // The flags value from Dart is narrowed to Int for LoadUrlFlags.select; no flags gives
            // LoadUrlFlags.none().
            val flags = params.flags?.let { EngineSession.LoadUrlFlags.select(it.value.toInt()) } ?: EngineSession.LoadUrlFlags.none()
            store.dispatch(EngineAction.LoadUrlAction(tab.id, params.url, flags, params.additionalHeaders))
        }
        return tab.id
    }

    override fun selectTab(tabId: String) = store.dispatch(TabListAction.SelectTabAction(tabId))

    override fun removeTab(tabId: String) = store.dispatch(TabListAction.RemoveTabAction(tabId))

    /**
     * Launches two jobs for each current tab, differing only in the last argument (0 or 1). With 3
     * tabs this takes six numbers from the counter.
     */
    override fun syncEvents() {
        for (tab in store.state.tabs) {
            // The sequence number is taken before launch, so the numbers follow tab order even if
            // the jobs run in another order.
            scope.launch(block = GeckoTabsApiImplSyncEventsLambda(this, tab, EventSequence.counter.incrementAndGet(), null, 0) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = GeckoTabsApiImplSyncEventsLambda(this, tab, EventSequence.counter.incrementAndGet(), null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }

    /** Sends the icon of a web extension's browser or page action, once it is loaded. */
    fun syncExtensionIcon(extensionId: String, action: Action, actionType: WebExtensionActionType) {
        // Numbered here, on the calling thread, before the job starts.
        val sequence = EventSequence.counter.incrementAndGet()
        scope.launch(block = GeckoTabsApiImplSyncExtensionIconLambda(action, this, sequence, extensionId, actionType, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sends a tab's icon as PNG bytes on the main thread; a tab without an icon sends nothing.
     * Written with its continuation: a resume comes back through
     * GeckoTabsApiImplHandleIconChangeContinuation.
     */
    fun handleIconChange(state: SessionState?, sequence: Long, continuation: Continuation<Any?>): Any? {
        // A resume arrives as this function's own continuation type with the high bit of label
        // set. The bit is cleared, and the saved label picks the step. Any other continuation
        // means a fresh call, and it gets wrapped.
        val resumed = (continuation as? GeckoTabsApiImplHandleIconChangeContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }
        val cont = resumed?.also { it.label -= Int.MIN_VALUE }
            ?: GeckoTabsApiImplHandleIconChangeContinuation(this, continuation as ContinuationImpl)
        // Label 0 is the first entry. A null state or a tab without an icon returns Unit and sends
        // nothing.
        if (cont.label == 0) {
            val tab = state ?: return Unit
            val icon = tab.content.icon ?: return Unit
            // The icon is encoded on the calling thread, whereas thumbnails are encoded on
            // Dispatchers.Default.
            val bytes = ByteArrayOutputStream().use { stream ->
                icon.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream)
                stream.toByteArray()
            }
            cont.state = tab
            // Label 1 means the send has started, so a resume only checks its result.
            cont.label = 1
            val send = GeckoTabsApiImplIconChangeLambda(this, sequence, tab, bytes, null, 0) as suspend CoroutineScope.() -> Unit
            // Runs the send on the main thread. If it suspends, COROUTINE_SUSPENDED goes back to
            // the caller, and the send's completion later resumes this function through cont.
            val value = suspend { withContext(Dispatchers.Main, send) }.startCoroutineUninterceptedOrReturn(cont)
            if (value === COROUTINE_SUSPENDED) return value
            return Unit
        }
        // Resumed after the send: a failure from the send is rethrown here.
        cont.result.getOrThrow()
        return Unit
    }

    /**
     * Encodes a tab's thumbnail as PNG off the main thread, then sends it on the main thread; a
     * tab without a thumbnail sends nothing. Resumes come back through
     * GeckoTabsApiImplHandleThumbnailChangeContinuation.
     */
    fun handleThumbnailChange(state: SessionState?, sequence: Long, continuation: Continuation<Any?>): Any? {
        // Same resume test as in handleIconChange.
        val resumed = (continuation as? GeckoTabsApiImplHandleThumbnailChangeContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }
        val cont = resumed?.also { it.label -= Int.MIN_VALUE }
            ?: GeckoTabsApiImplHandleThumbnailChangeContinuation(this, continuation as ContinuationImpl)
        // Holds each step's result: first the PNG bytes, then the send's result.
        var value: Any?
        when (cont.label) {
            // On the first entry the tab and sequence are saved on cont. On a resume the arguments
            // are not read, and the send below uses only the saved copies.
            0 -> {
                val tab = state ?: return Unit
                val thumbnail = tab.content.thumbnail ?: return Unit
                cont.state = tab
                cont.sequence = sequence
                cont.label = 1
                // The encode step runs on Dispatchers.Default, which keeps PNG compression off the
                // main thread.
                val encode = GeckoSessionApiImplRequestScreenshot(thumbnail, null, 1) as suspend CoroutineScope.() -> ByteArray
                value = suspend { withContext(Dispatchers.Default, encode) }.startCoroutineUninterceptedOrReturn(cont)
                // If encoding did not suspend, the bytes stay in value and control falls through
                // to the send.
                if (value === COROUTINE_SUSPENDED) return value
            }
            // Label 1: resumed after encoding. The result is the PNG bytes, or an encoding failure
            // that is rethrown.
            1 -> value = cont.result.getOrThrow()
            else -> {
                // Label 2: resumed after the send, so only a failure needs checking.
                cont.result.getOrThrow()
                return Unit
            }
        }
        // Set before the send starts, so the next resume lands in the else branch.
        cont.label = 2
        // cont.state was set on the label 0 path, which every path to this line has passed
        // through.
        val send = GeckoTabsApiImplIconChangeLambda(this, cont.sequence, cont.state!!, value as ByteArray, null, 1) as suspend CoroutineScope.() -> Unit
        value = suspend { withContext(Dispatchers.Main, send) }.startCoroutineUninterceptedOrReturn(cont)
        if (value === COROUTINE_SUSPENDED) return value
        return Unit
    }
}
