// Stand-in for mozilla android-components browser-state: the undo step that the app adds to the store. Tabs that are
// closed are kept as recoverable for a while (the undo history), then let go.
package mozilla.components.browser.state.store

import android.os.Handler
import android.os.Looper
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.action.UndoAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.recover.toRecoverableTab
import mozilla.components.lib.state.Middleware
import java.util.UUID

class UndoMiddleware(private val clearAfterMillis: Long = 5000) : Middleware<BrowserState, BrowserAction> {
    override fun invoke(store: mozilla.components.lib.state.Store<BrowserState, BrowserAction>, next: (BrowserAction) -> Unit, action: BrowserAction) {
        val state = store.state
        val closed = when (action) {
            is TabListAction.RemoveTabAction -> state.tabs.filter { it.id == action.tabId }
            is TabListAction.RemoveTabsAction -> state.tabs.filter { it.id in action.tabIds }
            is TabListAction.RemoveAllTabsAction -> if (action.recoverable) state.tabs else emptyList()
            is TabListAction.RemoveAllNormalTabsAction -> state.tabs.filter { !it.content.private }
            is TabListAction.RemoveAllPrivateTabsAction -> state.tabs.filter { it.content.private }
            else -> emptyList()
        }
        next(action)
        if (closed.isEmpty()) return
        val tag = UUID.randomUUID().toString()
        // Only the tag and the closed tabs are kept here, unlike android-components'
        // UndoMiddleware, which also stores the id of the selected tab so that undoing selects
        // that tab again.
        store.dispatch(UndoAction.AddRecoverableTabs(tag, closed.map { it.toRecoverableTab() }))
        Handler(Looper.getMainLooper()).postDelayed({ store.dispatch(UndoAction.ClearRecoverableTabs(tag)) }, clearAfterMillis)
    }
}
