// Stand-in for mozilla android-components browser-state: a closed tab as it can be restored.
package mozilla.components.browser.state.state.recover

import mozilla.components.browser.state.state.ContentState
import mozilla.components.browser.state.state.TabSessionState

data class TabState(
    @JvmField val id: String,
    val url: String,
    val parentId: String? = null,
    val title: String = "",
    @JvmField val contextId: String? = null,
    val lastAccess: Long = 0L,
    val createdAt: Long = 0L,
    val private: Boolean = false,
)

data class RecoverableTab(val engineSessionState: Any? = null, @JvmField val state: TabState)

/**
 * Unlike the library, this keeps no engine session state, so a restored tab starts without its
 * session.
 */
fun TabSessionState.toRecoverableTab(): RecoverableTab = RecoverableTab(
    state = TabState(id, content.url, parentId, content.title, contextId, lastAccess, createdAt, content.private),
)

fun RecoverableTab.toTabSessionState(): TabSessionState = TabSessionState(
    id = state.id,
    content = ContentState(state.url, state.private, state.title),
    parentId = state.parentId,
    contextId = state.contextId,
    lastAccess = state.lastAccess,
    createdAt = state.createdAt,
)
