/*
 * Defines two browser-store middlewares: one only forwards actions, and the other then pushes
 * tab-active changes to each extension in state. A helper clears recently closed tabs from both
 * the store and persistent storage.
 */
package eu.pelnotra.flutter_mozilla_components.middleware

import kotlinx.coroutines.withContext
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.RecentlyClosedAction
import mozilla.components.browser.state.action.WebExtensionAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.getExtensions
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.MiddlewareContext

val SandboxCaptureMiddleware = Middleware<BrowserState, BrowserAction> { context: MiddlewareContext<BrowserState, BrowserAction>, next: (BrowserAction) -> Unit, action: BrowserAction ->
    next(action)
}

val WebExtensionActiveTabMiddleware = Middleware<BrowserState, BrowserAction> { context: MiddlewareContext<BrowserState, BrowserAction>, next: (BrowserAction) -> Unit, action: BrowserAction ->
    next(action);
    // Runs after next(action), so context.state already reflects the reduced action.
    when (action) {
        is WebExtensionAction.UpdateTabActiveAction -> {
            context.state.extensions.getExtensions().forEach { (sk, ext) ->
                ext.engineExtension.updateTabActiveState(sk, context.state.selectedTabId, action.active)
            }
        }
        else -> {}
    }
}

suspend fun clearRecentlyClosedTabs(store: BrowserStore, middleware: RecentlyClosedFilterMiddleware, storage: OrderedRecentlyClosedStorage) {
    val ids = store.state.undoHistory.tabs.map { rt -> rt.state.id }
    // Ids are recorded before the dispatch, so they are already in the set when the removal action
    // passes through the middleware chain.
    middleware.keptOutTabIds.addAll(ids)
    store.dispatch(RecentlyClosedAction.RemoveAllClosedTabAction)
    // Runs on the single-parallelism dispatcher and suspends until the storage removal, which
    // takes the write lock, finishes.
    withContext(storage.dispatcher) {
        storage.removeAllTabs()
    }
}
